/*
 * Test helpers that act out what TaCZ and a player would do. They build guns with an attachment,
 * spawn a zombie to act as shooter, post the gun's fire event and spawn its pellets, and post
 * block-hit and pre-hurt events on the Forge bus so the mod's listeners react as they would in
 * game. Nothing is kept between calls; each helper works on the level or entity it is given. The
 * reflective field reader lets tests inspect state that particles do not expose.
 */
package com.tornelio.taczshotgunammo;

import com.tornelio.taczshotgunammo.shell.Pellets;
import com.tornelio.taczshotgunammo.shell.ShellAttachments;
import com.tornelio.taczshotgunammo.shell.ShellType;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.event.server.AmmoHitBlockEvent;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.builder.AttachmentItemBuilder;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.entity.EntityKineticBullet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.LogicalSide;

/** What TaCZ and the player do in the tests: guns, shooters, shots and hits. */
public final class Fixtures {

    /**
     * Gun ids in TaCZ's namespace. fire always builds an M870.
     */
    public static final ResourceLocation M870 = new ResourceLocation("tacz", "m870");
    public static final ResourceLocation AK47 = new ResourceLocation("tacz", "ak47");

    private Fixtures() {
    }

    public static ItemStack attachment(ResourceLocation id) {
        return AttachmentItemBuilder.create().setId(id).build();
    }

    /** A gun with {@code type} in its extended-mag slot (none for STANDARD). */
    public static ItemStack gun(ResourceLocation gunId, ShellType type) {
        // Each gun is built with five rounds loaded.
        ItemStack gun = GunItemBuilder.create().setId(gunId).setAmmoCount(5).build();
        // STANDARD is not special, so it gets no attachment and the gun stays plain.
        if (type.isSpecial()) {
            IGun.getIGunOrNull(gun).installAttachment(gun, attachment(ShellAttachments.attachmentId(type)));
        }
        return gun;
    }

    /** A zombie standing at {@code x, y, z}, looking along +X. */
    public static Zombie zombie(ServerLevel level, double x, double y, double z) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(x, y, z);
        zombie.m_146922_(-90.0F);
        level.m_7967_(zombie);
        return zombie;
    }

    /** TaCZ's shot: the fire event, then {@code count} pellets along the shooter's look, as TaCZ spawns them. */
    public static List<EntityKineticBullet> fire(LivingEntity shooter, ShellType type, int count) {
        // The fire event is posted before any pellet exists, so listeners see the shot first and
        // can prepare for the pellets spawned below.
        MinecraftForge.EVENT_BUS.post(new GunFireEvent(shooter, gun(M870, type), LogicalSide.SERVER));
        List<EntityKineticBullet> kept = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            EntityKineticBullet pellet = new EntityKineticBullet(shooter.m_9236_(), shooter);
            // Velocity is the shooter's look vector scaled by 5. For a zombie facing +X that is
            // (5, 0, 0).
            pellet.m_20256_(shooter.m_20252_(1.0F).m_82490_(5.0));
            // The shot's damage is split evenly across the requested pellets. With 8 pellets each
            // one gets a modifier of 0.125.
            Pellets.access(pellet).tacz_shotgun_ammo$setDamageModifier(1.0F / count);
            // Only pellets the level actually adds are returned, so the list can be shorter than
            // count. The bolo test asks for 8 and receives 2.
            if (shooter.m_9236_().m_7967_(pellet)) {
                kept.add(pellet);
            }
        }
        return kept;
    }

    /** TaCZ's block hit at {@code at} on {@code face} of {@code pos}; true when the mod cancelled it. */
    public static boolean hitBlock(EntityKineticBullet pellet, BlockPos pos, Direction face, Vec3 at) {
        ServerLevel level = (ServerLevel) pellet.m_9236_();
        AmmoHitBlockEvent event = new AmmoHitBlockEvent(level, new BlockHitResult(at, face, pos, false),
                level.m_8055_(pos), pellet);
        // The return value is Forge's post result, which is true when a listener cancelled the
        // event.
        return MinecraftForge.EVENT_BUS.post(event);
    }

    /** TaCZ's pre-hurt event for {@code pellet} hitting {@code target}; returns it after the mod saw it. */
    public static EntityHurtByGunEvent.Pre hurt(EntityKineticBullet pellet, Entity target, float base, boolean headshot) {
        // The pellet's owner is cast to LivingEntity, so the pellet must have been fired by a
        // living shooter.
        EntityHurtByGunEvent.Pre event = new EntityHurtByGunEvent.Pre(pellet, target, (LivingEntity) pellet.m_19749_(),
                M870, base, headshot, 2.0F, LogicalSide.SERVER);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /** A field of {@code o} or its superclasses (a particle's protected and private state), by reflection. */
    public static Object field(Object o, String name) {
        // Walks up from the runtime class. A field declared lower down therefore shadows a
        // same-named field in a superclass.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new IllegalArgumentException(name);
    }
}
