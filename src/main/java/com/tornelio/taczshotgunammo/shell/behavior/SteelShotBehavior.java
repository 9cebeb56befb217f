package com.tornelio.taczshotgunammo.shell.behavior;

import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.registry.ModParticles;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellBehavior;
import com.tornelio.taczshotgunammo.shell.ShotContext;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Стальная дробь: урон и бронебойность из настроек, картечины рикошетят от твёрдых блоков.
 *
 * <p>Рикошет возможен только при ударе под острым углом к поверхности, с заданной вероятностью
 * и не больше заданного числа раз. Каждый рикошет снижает скорость и урон картечины,
 * а счётчик рикошетов хранится в постоянных данных картечины.
 */
public final class SteelShotBehavior implements ShellBehavior {

    /** Сколько рикошетов уже сделала данная картечина. */
    private static final String RICOCHETS_TAG = "tacz_shotgun_ammo:ricochets";

    @Override
    public boolean preparePellet(ServerLevel level, EntityKineticBullet pellet, int pelletIndex,
            ShotContext shot) {
        Pellets.scaleDamage(pellet, ShotgunAmmoConfig.STEEL_DAMAGE.get());
        Pellets.addArmorPenetration(pellet, ShotgunAmmoConfig.STEEL_ARMOR_PENETRATION.get());

        return true;
    }

    @Override
    public boolean onHitBlock(ServerLevel level, EntityKineticBullet pellet, BlockHitResult hit) {
        CompoundTag data = pellet.getPersistentData();
        // A missing tag reads as 0, so a fresh pellet starts with no ricochets.
        int done = data.m_128451_(RICOCHETS_TAG);
        // With STEEL_MAX_RICOCHETS at 0, no pellet ever ricochets.
        if (done >= ShotgunAmmoConfig.STEEL_MAX_RICOCHETS.get()) {
            return false;
        }

        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        if (!isHard(level, pos, state)) {
            return false;
        }

        Vec3 velocity = pellet.m_20184_();
        double speed = velocity.m_82553_();
        // Speed is in blocks per tick. This check also keeps the division below away from zero.
        if (speed < 0.5) {
            // Слишком медленная картечина не отскакивает.
            return false;
        }

        Vec3 dir = velocity.m_82490_(1.0 / speed);
        Vec3 normal = Vec3.m_82528_(hit.m_82434_().m_122436_());
        Vec3 reflected = ricochet(dir, normal, ShotgunAmmoConfig.STEEL_RICOCHET_ANGLE.get());
        // The chance roll comes after the angle test, so the roll is made only for shallow hits. A
        // chance of 1.0 always passes.
        if (reflected == null || level.f_46441_.m_188500_() > ShotgunAmmoConfig.STEEL_RICOCHET_CHANCE.get()) {
            return false;
        }

        double energy = ShotgunAmmoConfig.STEEL_RICOCHET_ENERGY.get();
        // The reflected direction is scattered slightly so pellets do not bounce in perfect lines.
        reflected = Pellets.cone(reflected, 4.0, level.f_46441_);

        // Чуть отодвигаем от поверхности по нормали, чтобы снаряд не остался в блоке.
        Vec3 at = hit.m_82450_().m_82549_(normal.m_82490_(0.02));
        pellet.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        // The new speed is speed × energy. For example, 2.0 with energy 0.6 gives 1.2.
        pellet.m_20256_(reflected.m_82490_(speed * energy));

        // Damage compounds with each bounce. Two ricochets at 0.6 leave 0.36 of the damage.
        Pellets.scaleDamage(pellet, energy);

        // The count rises only after a ricochet has happened.
        data.m_128405_(RICOCHETS_TAG, done + 1);

        Effects.particles(level, ModParticles.METAL_SPARK.get(), at, 5, 0.03, 0.2);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_,
                SoundEvents.f_11744_, SoundSource.PLAYERS, 0.6F, 1.6F + level.f_46441_.m_188501_() * 0.3F);

        return true;
    }

    /**
     * Отражённое направление, или {@code null}, если удар слишком крутой для рикошета.
     *
     * @param dir          единичный вектор полёта
     * @param normal       нормаль поверхности, в которую попали
     * @param maxGrazeDeg  наибольший угол к поверхности в градусах, при котором ещё возможен рикошет
     */
    public static Vec3 ricochet(Vec3 dir, Vec3 normal, double maxGrazeDeg) {
        // For unit vectors this is the sine of the angle to the surface. A hit 30° off the surface
        // gives 0.5.
        double into = -dir.m_82526_(normal);
        if (into <= 0.0) {
            // Летим от поверхности, а не в неё.
            return null;
        }

        // Math.min guards against rounding above 1, which would make asin return NaN.
        double angleFromSurface = Math.toDegrees(Math.asin(Math.min(1.0, into)));
        if (angleFromSurface > maxGrazeDeg) {
            return null;
        }

        // Standard reflection d − 2(d·n)n, renormalised to a unit vector.
        return dir.m_82546_(normal.m_82490_(2.0 * dir.m_82526_(normal))).m_82541_();
    }

    private static final Set<SoundType> HARD_SOUNDS = Set.of(
            SoundType.f_56742_, SoundType.f_56743_,
            SoundType.f_154677_, SoundType.f_154678_, SoundType.f_154679_, SoundType.f_154680_,
            SoundType.f_56721_, SoundType.f_56749_, SoundType.f_154663_,
            SoundType.f_154659_, SoundType.f_154660_, SoundType.f_56718_,
            SoundType.f_56725_, SoundType.f_56728_, SoundType.f_56762_);

    private static boolean isHard(ServerLevel level, BlockPos pos, BlockState state) {
        // Твёрдым считается блок с «твёрдым» звуком или с прочностью не ниже 3.
        if (HARD_SOUNDS.contains(state.getSoundType(level, pos, null))) {
            return true;
        }

        // A hardness of 3.0 or more counts as hard even when the sound type is not in the set.
        return state.m_60800_(level, pos) >= 3.0F;
    }
}
