/*
 * Game tests that run in a live level and check the shell attachments end to end. Each special
 * shell type must be loaded by TACZ as an extended-mag attachment and map back to its type. It
 * must fit a gun that fires tacz:12g but not a gun that fires other ammo, and once installed it
 * must shape the pellets added after a GunFireEvent is posted. The tests share findGun, which
 * picks guns from whatever TACZ has loaded, and check, which fails with a message. A last test
 * feeds steel shot a grazing hit on stone and a steep one, and expects only the grazing hit to
 * ricochet.
 */
package com.tornelio.taczshotgunammo.gametest;

import com.tornelio.taczshotgunammo.TaczShotgunAmmo;
import com.tornelio.taczshotgunammo.config.ShotgunAmmoConfig;
import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellAttachments;
import com.tornelio.taczshotgunammo.shell.ShellServerEvents;
import com.tornelio.taczshotgunammo.shell.ShellType;
import com.tornelio.taczshotgunammo.shell.behavior.SteelShotBehavior;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.event.server.AmmoHitBlockEvent;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.builder.AttachmentItemBuilder;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.util.AllowAttachmentTagMatcher;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * End-to-end checks that need a running level: the shells fire with the gun that actually has
 * them slotted and not without, and each one ends up as the pellet shape we asked for.
 */
@GameTestHolder(TaczShotgunAmmo.MOD_ID)
@PrefixGameTestTemplate(false)
public final class ShellGameTests {

    /**
     * Ammo id that marks a gun as a shotgun for findGun; the m870 id is only used when that gun
     * happens to be loaded.
     */
    private static final ResourceLocation AMMO_12G = new ResourceLocation("tacz", "12g");
    private static final ResourceLocation M870 = new ResourceLocation("tacz", "m870");

    private ShellGameTests() {
    }

    /** The first loaded gun that fires {@code tacz:12g} (or, with {@code false}, one that does not). */
    private static ResourceLocation findGun(boolean wantShotgun) {
        // Returns the first match in the iteration order of TACZ's index collection, so which gun
        // is picked depends on what is loaded; null means no gun fits.
        for (Map.Entry<ResourceLocation, CommonGunIndex> entry : TimelessAPI.getAllCommonGunIndex()) {
            boolean is12g = AMMO_12G.equals(entry.getValue().getGunData().getAmmoId());
            if (is12g == wantShotgun) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static void check(GameTestHelper helper, boolean condition, String message) {
        // Throwing after reporting stops the rest of the test body even if the helper call
        // returns, so later lines can rely on every earlier check having passed.
        if (!condition) {
            helper.m_177284_(message);
            throw new IllegalStateException(message);
        }
    }

    /**
     * Builds a bare attachment stack from the shell's id; its type comes from TACZ's loaded
     * attachment index.
     */
    private static ItemStack attachment(ShellType type) {
        return AttachmentItemBuilder.create().setId(ShellAttachments.attachmentId(type)).build();
    }

    @GameTest(m_177046_ = "empty")
    public static void attachmentsAreLoaded(GameTestHelper helper) {
        for (ShellType type : ShellType.values()) {
            if (!type.isSpecial()) {
                continue;
            }
            ResourceLocation id = ShellAttachments.attachmentId(type);
            Optional<CommonAttachmentIndex> index = TimelessAPI.getCommonAttachmentIndex(id);
            check(helper, index.isPresent(), id + " not loaded by TACZ");
            // The get() cannot be reached on an empty Optional, because the previous check throws
            // first.
            check(helper, index.get().getType() == AttachmentType.EXTENDED_MAG,
                    id + " is not an extended-mag attachment");
            check(helper, ShellAttachments.fromAttachment(id) == type,
                    id + " does not map back to " + type);
        }
        helper.m_177412_();
    }

    /** Only guns firing {@code tacz:12g} accept the shells. */
    @GameTest(m_177046_ = "empty")
    public static void attachmentsFitOnlyShotguns(GameTestHelper helper) {
        ResourceLocation shotgunId = findGun(true);
        ResourceLocation rifleId = findGun(false);
        check(helper, shotgunId != null, "no gun using tacz:12g loaded");

        ItemStack shotgun = GunItemBuilder.create().setId(shotgunId).build();
        // When no gun with other ammo is loaded, the rifle stays an empty stack and the rejection
        // check below is skipped rather than failing.
        ItemStack rifle = rifleId == null
                ? ItemStack.f_41583_
                : GunItemBuilder.create().setId(rifleId).build();
        // The tag check runs only when tacz:m870 exists, so the test still passes in packs without
        // it.
        boolean m870Loaded = TimelessAPI.getCommonGunIndex(M870).isPresent();

        for (ShellType type : ShellType.values()) {
            if (!type.isSpecial()) {
                continue;
            }
            ItemStack att = attachment(type);
            check(helper, ((AbstractGunItem) shotgun.m_41720_()).allowAttachment(shotgun, att),
                    type + " rejected by " + shotgunId);
            if (!rifle.m_41619_()) {
                check(helper, !((AbstractGunItem) rifle.m_41720_()).allowAttachment(rifle, att),
                        type + " accepted by " + rifleId);
            }
            if (m870Loaded) {
                // Every shell must also be allowed on tacz:m870 through TACZ's attachment tag.
                check(helper, AllowAttachmentTagMatcher.match(M870, ShellAttachments.attachmentId(type)),
                        type + " missing from TACZ's shotgun ammo-mod tag");
            }
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void everyShellShapesItsPellets(GameTestHelper helper) {
        ResourceLocation shotgunId = findGun(true);
        check(helper, shotgunId != null, "no gun using tacz:12g loaded");
        ServerLevel level = helper.m_177100_();
        Zombie shooter = helper.m_177329_(EntityType.f_20501_, new BlockPos(0, 2, 0));

        // Kept-pellet counts per type; any special type not listed here, such as flechette, is
        // expected to keep all 8 attempted pellets.
        Map<ShellType, Integer> expectedPellets = new EnumMap<>(ShellType.class);
        expectedPellets.put(ShellType.SLUG, 1);
        expectedPellets.put(ShellType.FRAG_12, 1);
        expectedPellets.put(ShellType.BEAN_BAG, 1);
        expectedPellets.put(ShellType.BOLO, 2);

        for (ShellType type : ShellType.values()) {
            if (!type.isSpecial()) {
                continue;
            }
            // A fresh gun with 2 rounds is built for each type, so no attachment carries over from
            // the previous iteration.
            ItemStack gun = GunItemBuilder.create().setId(shotgunId).setAmmoCount(2).build();
            IGun iGun = IGun.getIGunOrNull(gun);
            iGun.installAttachment(gun, attachment(type));
            check(helper, ShellAttachments.installedOn(gun) == type, type + ": attachment not installed");

            // Posting the fire event before adding pellets is what lets the pellets added
            // afterwards be tagged with this shell type; reversing the order would leave them
            // untagged.
            MinecraftForge.EVENT_BUS.post(new GunFireEvent(shooter, gun, LogicalSide.SERVER));

            int kept = 0;
            EntityKineticBullet first = null;
            // Eight pellets stand in for one buckshot load. The shell's handler may refuse some,
            // and only those the level accepts are counted.
            for (int i = 0; i < 8; i++) {
                EntityKineticBullet pellet = new EntityKineticBullet(EntityKineticBullet.TYPE, level);
                pellet.m_146884_(shooter.m_146892_());
                pellet.m_5602_(shooter);
                pellet.m_20256_(Pellets.cone(new Vec3(1, 0, 0), 6.0, level.f_46441_).m_82490_(10.0));
                // Each pellet starts with 0.125, one eighth of the shot; the slug case then
                // expects the surviving pellet to carry the configured slug share instead.
                Pellets.access(pellet).tacz_shotgun_ammo$setDamageModifier(0.125F);

                if (level.m_7967_(pellet)) {
                    kept++;
                    // The first accepted pellet is kept for the per-type checks below. If none is
                    // accepted, the count check fails before first could be dereferenced, because
                    // every expected count is at least 1.
                    first = first == null ? pellet : first;
                    check(helper, ShellServerEvents.typeOf(pellet) == type, type + ": pellet not tagged");
                    pellet.m_146870_();
                }
            }

            // For example, BOLO with 2 accepted out of 8 passes, while a flechette shell that
            // loses any pellet fails.
            int expected = expectedPellets.getOrDefault(type, 8);
            check(helper, kept == expected, type + ": expected " + expected + " pellets, got " + kept);

            float share = Pellets.access(first).tacz_shotgun_ammo$getDamageModifier();
            switch (type) {
                // The damage share and the armor-ignore value are compared with a 1e-4 tolerance,
                // because they are floats checked against config values.
                case SLUG -> {
                    check(helper, Math.abs(share - ShotgunAmmoConfig.SLUG_DAMAGE_SHARE.get()) < 1e-4,
                            "slug damage share " + share);
                    check(helper, Pellets.access(first).tacz_shotgun_ammo$getPierce()
                            == ShotgunAmmoConfig.SLUG_PIERCE.get(), "slug pierce");
                    // The 0.99 threshold demands that the slug's direction lines up almost exactly
                    // with the shooter's view, unlike the coned pellets.
                    check(helper, first.m_20184_().m_82541_().m_82526_(shooter.m_20252_(1)) > 0.99,
                            "slug not aimed");
                }
                case FRAG_12 -> check(helper, Pellets.access(first).tacz_shotgun_ammo$isExplosive(),
                        "frag-12 not explosive");
                // Dragon's breath pellets may not be faster than the configured pellet speed; the
                // 1e-6 allows for rounding.
                case DRAGONS_BREATH ->
                        check(helper, first.m_20184_().m_82553_() <= ShotgunAmmoConfig.DB_PELLET_SPEED.get() + 1e-6,
                                "dragon's breath pellet too fast");
                case FLECHETTE -> check(helper,
                        Pellets.access(first).tacz_shotgun_ammo$getArmorIgnore()
                                >= ShotgunAmmoConfig.FLECHETTE_ARMOR_PENETRATION.get() - 1e-4,
                        "flechette armor penetration");
                default -> {
                }
            }

            // With the shell removed, firing again must reset the state, so the next bullet is
            // accepted and tagged STANDARD and does not inherit the previous shell type.
            iGun.unloadAttachment(gun, AttachmentType.EXTENDED_MAG);
            MinecraftForge.EVENT_BUS.post(new GunFireEvent(shooter, gun, LogicalSide.SERVER));
            EntityKineticBullet plain = new EntityKineticBullet(EntityKineticBullet.TYPE, level);
            plain.m_5602_(shooter);
            check(helper, level.m_7967_(plain), type + ": buckshot pellet removed");
            check(helper, ShellServerEvents.typeOf(plain) == ShellType.STANDARD, type + ": buckshot pellet tagged");
            plain.m_146870_();
        }
        helper.m_177412_();
    }

    /** Steel shot grazing the top of a stone block ricochets upward and loses speed; a steep hit does not. */
    @GameTest(m_177046_ = "empty")
    public static void steelShotRicochetsOffStone(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        BlockPos stone = helper.m_177449_(new BlockPos(0, 1, 0));
        level.m_46597_(stone, Blocks.f_50069_.m_49966_());

        // Skim just above the top face of the block, travelling along it, slightly downward.
        Vec3 hitAt = Vec3.m_82512_(stone).m_82520_(0.0, 0.5, 0.0);
        // The direction (1, -0.2, 0) dips about 11 degrees below horizontal, which is shallow
        // enough to count as grazing, at a speed of 3.0.
        Vec3 grazing = new Vec3(1.0, -0.2, 0.0).m_82541_().m_82490_(3.0);

        boolean bounced = false;
        // Up to 30 tries, stopping at the first bounce, so a ricochet that does not happen on
        // every hit still passes as long as one occurs.
        for (int attempt = 0; attempt < 30 && !bounced; attempt++) {
            EntityKineticBullet pellet = new EntityKineticBullet(EntityKineticBullet.TYPE, level);
            // The pellet is tagged as steel shot by writing the tag directly, without posting a
            // fire event.
            pellet.getPersistentData().m_128359_(ShellServerEvents.PELLET_TAG, ShellType.STEEL_SHOT.serializedName());
            pellet.m_20256_(grazing);

            BlockHitResult hit = new BlockHitResult(hitAt, Direction.UP, stone, false);
            var event = new AmmoHitBlockEvent(level, hit, level.m_8055_(stone), pellet);
            MinecraftForge.EVENT_BUS.post(event);

            // A cancelled block-hit event is the only signal used here that the pellet bounced
            // instead of stopping.
            if (event.isCanceled()) {
                bounced = true;
                check(helper, pellet.m_20184_().f_82480_ > 0.0,
                        "ricochet should go up, got " + pellet.m_20184_());
                // The ricochet must lose speed: its length must be below the incoming 3.0.
                check(helper, pellet.m_20184_().m_82553_() < grazing.m_82553_(), "ricochet should lose energy");
            }
        }
        check(helper, bounced, "steel shot never ricocheted at a grazing angle");
        // A straight-down hit on an upward face, with 35.0 as the third argument, must give null,
        // meaning no ricochet.
        check(helper, SteelShotBehavior.ricochet(new Vec3(0, -1, 0), new Vec3(0, 1, 0), 35.0) == null,
                "steep hit ricocheted");
        helper.m_177412_();
    }

}
