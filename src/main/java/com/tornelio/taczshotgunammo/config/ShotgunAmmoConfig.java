/*
 * Declares two Forge config specs and the handles used to read their values, all built once in the
 * static initializer. The common spec has a general section listing the ammo ids that accept the
 * special shells, plus one section per shell type with damage, flight, status-effect and
 * block-interaction settings. The client spec holds only visual-effect settings. Callers read a
 * value through its handle's get(). The two static helpers use COMPATIBLE_AMMO to test an ammo id
 * and to pick one default id.
 */
package com.tornelio.taczshotgunammo.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Only a holder of static handles: the class is final and its constructor is private, so it is
 * never subclassed or instantiated.
 */
public final class ShotgunAmmoConfig {

    /**
     * Built from builder b with every gameplay section, so keys are section-qualified paths such
     * as dragons_breath.pelletSpeed or slug.pierce.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    /**
     * Built from a separate builder c that holds only the effects section, keeping display
     * settings apart from COMMON_SPEC.
     */
    public static final ForgeConfigSpec CLIENT_SPEC;

    // ---- general --------------------------------------------------------------------------------
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> COMPATIBLE_AMMO;

    // ---- dragons breath -------------------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue DB_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue DB_PELLET_SPEED;
    /**
     * An int from 1 to 200 ticks. Together with DB_PELLET_SPEED its own description gives range ≈
     * speed × life: the defaults 3.0 × 16 give about 48 blocks, and the maxima 50 × 200 give about
     * 10000.
     */
    public static final ForgeConfigSpec.IntValue DB_PELLET_LIFE;
    public static final ForgeConfigSpec.DoubleValue DB_PELLET_GRAVITY;
    /**
     * Whole seconds from 0 to 60, so 0 is an allowed value here.
     */
    public static final ForgeConfigSpec.IntValue DB_IGNITE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue DB_SPLASH_RADIUS;
    public static final ForgeConfigSpec.DoubleValue DB_SPLASH_DAMAGE;
    public static final ForgeConfigSpec.BooleanValue DB_PLACE_FIRE;
    /**
     * A separate 0–1 probability defined next to the DB_PLACE_FIRE boolean; the two are stored as
     * independent keys.
     */
    public static final ForgeConfigSpec.DoubleValue DB_PLACE_FIRE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue DB_CONE_RANGE;
    /**
     * A half-angle with a lower bound of 1, so unlike muzzleFlameRange it cannot be set to 0. At
     * the 90 maximum the full opening is 180 degrees.
     */
    public static final ForgeConfigSpec.DoubleValue DB_CONE_ANGLE;
    public static final ForgeConfigSpec.IntValue DB_CONE_IGNITE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue DB_CONE_DAMAGE;

    // ---- slug -----------------------------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue SLUG_DAMAGE_SHARE;
    /**
     * A fraction from 0 to 1, the same bounds used by the flechette and steel-shot penetration
     * keys.
     */
    public static final ForgeConfigSpec.DoubleValue SLUG_ARMOR_PENETRATION;
    /**
     * The minimum is 1, so the configured count is never zero.
     */
    public static final ForgeConfigSpec.IntValue SLUG_PIERCE;
    public static final ForgeConfigSpec.DoubleValue SLUG_KNOCKBACK;
    /**
     * The lower bound of 0.1 keeps this multiplier above zero; the default 2.0 doubles it.
     */
    public static final ForgeConfigSpec.DoubleValue SLUG_RANGE;
    public static final ForgeConfigSpec.DoubleValue SLUG_SPREAD;

    // ---- flechette ------------------------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue FLECHETTE_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue FLECHETTE_ARMOR_PENETRATION;
    public static final ForgeConfigSpec.IntValue FLECHETTE_PIERCE;
    /**
     * Bounded to 0–1. Per its description 0 leaves the buckshot pattern and 1 removes spread, so
     * the default 0.5 sits halfway.
     */
    public static final ForgeConfigSpec.DoubleValue FLECHETTE_TIGHTEN;
    public static final ForgeConfigSpec.DoubleValue FLECHETTE_SPEED;

    // ---- bolo -----------------------------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue BOLO_DAMAGE_SHARE;
    public static final ForgeConfigSpec.DoubleValue BOLO_SPREAD;
    /**
     * From 0 to 1200 ticks; at 20 ticks per second the default 60 is 3 seconds and the maximum is
     * 60 seconds.
     */
    public static final ForgeConfigSpec.IntValue BOLO_ENTANGLE_TICKS;
    /**
     * Its minimum of 1 keeps a level even at the lowest setting. Per its description, catching
     * with both weights or the wire adds 2, so the default 2 becomes 4.
     */
    public static final ForgeConfigSpec.IntValue BOLO_ENTANGLE_LEVEL;
    public static final ForgeConfigSpec.DoubleValue BOLO_WIRE_DAMAGE;

    // ---- frag12 ---------------------------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue FRAG_IMPACT_SHARE;
    public static final ForgeConfigSpec.DoubleValue FRAG_EXPLOSION_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue FRAG_EXPLOSION_RADIUS;
    public static final ForgeConfigSpec.BooleanValue FRAG_DESTROY_BLOCKS;
    /**
     * A distance in blocks from 0 to 32. Per its description, hits inside it are duds, so the
     * default 3.0 means a target closer than 3 blocks gets no explosion.
     */
    public static final ForgeConfigSpec.DoubleValue FRAG_ARMING_DISTANCE;

    // ---- rock salt ------------------------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue SALT_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue SALT_RANGE;
    /**
     * Kept as its own key so undead and slimes (the next key) can be tuned separately; both
     * default to 3.0 within 0–20.
     */
    public static final ForgeConfigSpec.DoubleValue SALT_UNDEAD_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SALT_SLIME_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue SALT_STING_TICKS;
    /**
     * A plain on/off flag with no range, defined with define rather than defineInRange.
     */
    public static final ForgeConfigSpec.BooleanValue SALT_MELTS;

    // ---- bean bag -------------------------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue BEAN_DAMAGE_SHARE;
    public static final ForgeConfigSpec.DoubleValue BEAN_KNOCKBACK;
    public static final ForgeConfigSpec.DoubleValue BEAN_SPEED;
    public static final ForgeConfigSpec.IntValue BEAN_STUN_TICKS;
    /**
     * When true, its description limits a bean-bag hit to leave at least half a heart.
     */
    public static final ForgeConfigSpec.BooleanValue BEAN_NON_LETHAL;

    // ---- steel shot -----------------------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue STEEL_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue STEEL_ARMOR_PENETRATION;
    /**
     * Measured in degrees from the surface, 0–90, so 35 allows only glancing hits while 90 would
     * allow any angle.
     */
    public static final ForgeConfigSpec.DoubleValue STEEL_RICOCHET_ANGLE;
    public static final ForgeConfigSpec.DoubleValue STEEL_RICOCHET_CHANCE;
    /**
     * Ranges from 0 to 10; 0 is allowed here, unlike the pierce keys whose minimum is 1.
     */
    public static final ForgeConfigSpec.IntValue STEEL_MAX_RICOCHETS;
    /**
     * Applied once per ricochet by its description, so with defaults a pellet that ricochets twice
     * keeps 0.6 × 0.6 = 0.36 of its speed and damage.
     */
    public static final ForgeConfigSpec.DoubleValue STEEL_RICOCHET_ENERGY;

    // ---- client ---------------------------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue PARTICLE_DENSITY;
    public static final ForgeConfigSpec.BooleanValue PELLET_TRAILS;
    public static final ForgeConfigSpec.BooleanValue LIGHT_FLASH;
    /**
     * Capped at 1.0, so per its description brightness never exceeds light level 15; 0.5 would
     * give about 7.5.
     */
    public static final ForgeConfigSpec.DoubleValue LIGHT_FLASH_BRIGHTNESS;

    static {
        // Each push opens a named section and the next pop closes it. Every define between them
        // lands under that section, so reused names like damageShare, pierce and armorPenetration
        // stay distinct. An unbalanced push/pop would shift every later key path.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("general");
        // Uses defineListAllowEmpty, so an empty list is accepted. Each element must pass the
        // predicate: it has to be a String and be approved by ResourceLocation.m_135830_. The
        // default list holds the single entry tacz:12g.
        COMPATIBLE_AMMO = b.comment(
                "TACZ ammo ids that the special shells from this mod can replace.",
                "Any gun whose ammo is one of these ids accepts the special shells.")
                .defineListAllowEmpty("compatibleAmmo", List.of("tacz:12g"),
                        o -> o instanceof String s && ResourceLocation.m_135830_(s));
        b.pop();

        // A comment given before push is attached to the section itself rather than to a value.
        // The sections that follow use the same pattern.
        b.comment("Dragon's Breath: incendiary magnesium/zirconium pellets.").push("dragons_breath");
        DB_DAMAGE_MULTIPLIER = b.comment("Kinetic damage of each burning pellet compared to a normal buckshot pellet.")
                .defineInRange("pelletDamageMultiplier", 0.6, 0.0, 10.0);
        DB_PELLET_SPEED = b.comment("Max speed of the burning pellets in blocks per tick. Lower = slower, more visible streaks.")
                .defineInRange("pelletSpeed", 3.0, 0.5, 50.0);
        DB_PELLET_LIFE = b.comment("Ticks a burning pellet lives before burning out. Range is roughly pelletSpeed * pelletLifeTicks.")
                .defineInRange("pelletLifeTicks", 16, 1, 200);
        DB_PELLET_GRAVITY = b.comment("Gravity applied to the burning pellets every tick.")
                .defineInRange("pelletGravity", 0.012, 0.0, 1.0);
        DB_IGNITE_SECONDS = b.comment("Seconds an entity hit by a pellet burns.")
                .defineInRange("igniteSeconds", 6, 0, 60);
        DB_SPLASH_RADIUS = b.comment("Radius of the fire splash where a pellet lands. 0 disables it.")
                .defineInRange("splashRadius", 1.5, 0.0, 8.0);
        DB_SPLASH_DAMAGE = b.comment("Fire damage dealt by the splash to every entity inside it.")
                .defineInRange("splashDamage", 1.5, 0.0, 100.0);
        DB_PLACE_FIRE = b.comment("Whether pellets can set blocks on fire.")
                .define("placeFire", true);
        DB_PLACE_FIRE_CHANCE = b.comment("Chance (0-1) that a single pellet hitting a block leaves fire behind.")
                .defineInRange("placeFireChance", 0.12, 0.0, 1.0);
        DB_CONE_RANGE = b.comment("Length in blocks of the flame jet that comes out of the muzzle. 0 disables it.")
                .defineInRange("muzzleFlameRange", 4.5, 0.0, 16.0);
        DB_CONE_ANGLE = b.comment("Half-angle in degrees of the muzzle flame jet.")
                .defineInRange("muzzleFlameAngle", 20.0, 1.0, 90.0);
        DB_CONE_IGNITE_SECONDS = b.comment("Seconds an entity caught in the muzzle flame jet burns.")
                .defineInRange("muzzleFlameIgniteSeconds", 4, 0, 60);
        DB_CONE_DAMAGE = b.comment("Fire damage dealt by the muzzle flame jet.")
                .defineInRange("muzzleFlameDamage", 2.0, 0.0, 100.0);
        b.pop();

        b.comment("Slug: one heavy rifled projectile.").push("slug");
        SLUG_DAMAGE_SHARE = b.comment("Damage of the slug as a share of the whole buckshot shot (1.0 = all pellets together).")
                .defineInRange("damageShare", 0.9, 0.0, 10.0);
        SLUG_ARMOR_PENETRATION = b.comment("Extra armor penetration (0-1).")
                .defineInRange("armorPenetration", 0.3, 0.0, 1.0);
        SLUG_PIERCE = b.comment("How many entities the slug can go through.")
                .defineInRange("pierce", 2, 1, 16);
        SLUG_KNOCKBACK = b.comment("Knockback multiplier.")
                .defineInRange("knockbackMultiplier", 2.5, 0.0, 20.0);
        SLUG_RANGE = b.comment("Range (flight time) multiplier.")
                .defineInRange("rangeMultiplier", 2.0, 0.1, 10.0);
        SLUG_SPREAD = b.comment("Spread in degrees. Slugs ignore the gun's buckshot spread.")
                .defineInRange("spreadDegrees", 0.5, 0.0, 30.0);
        b.pop();

        b.comment("Flechette: fin-stabilised steel darts.").push("flechette");
        FLECHETTE_DAMAGE = b.comment("Damage of each dart compared to a buckshot pellet.")
                .defineInRange("damageMultiplier", 0.8, 0.0, 10.0);
        FLECHETTE_ARMOR_PENETRATION = b.comment("Extra armor penetration (0-1).")
                .defineInRange("armorPenetration", 0.6, 0.0, 1.0);
        FLECHETTE_PIERCE = b.comment("How many entities each dart can go through.")
                .defineInRange("pierce", 3, 1, 16);
        FLECHETTE_TIGHTEN = b.comment("How much tighter the pattern is (0 = like buckshot, 1 = no spread).")
                .defineInRange("patternTightening", 0.5, 0.0, 1.0);
        FLECHETTE_SPEED = b.comment("Speed multiplier.")
                .defineInRange("speedMultiplier", 1.2, 0.1, 5.0);
        b.pop();

        b.comment("Bolo: two weights joined by a wire.").push("bolo");
        BOLO_DAMAGE_SHARE = b.comment("Damage of each weight as a share of the whole buckshot shot.")
                .defineInRange("damageShare", 0.45, 0.0, 10.0);
        BOLO_SPREAD = b.comment("How far apart (degrees) the two weights fly, which is how wide the wire opens.")
                .defineInRange("wireSpreadDegrees", 2.0, 0.1, 15.0);
        BOLO_ENTANGLE_TICKS = b.comment("Ticks a target stays entangled.")
                .defineInRange("entangleTicks", 60, 0, 1200);
        BOLO_ENTANGLE_LEVEL = b.comment("Slowness level of the entanglement (both weights or the wire add 2 more).")
                .defineInRange("entangleLevel", 2, 1, 10);
        BOLO_WIRE_DAMAGE = b.comment("Damage dealt by the spinning wire to things it catches between the weights.")
                .defineInRange("wireDamage", 3.0, 0.0, 100.0);
        b.pop();

        b.comment("Frag-12: fin-stabilised explosive slug.").push("frag12");
        FRAG_IMPACT_SHARE = b.comment("Direct-hit damage as a share of the whole buckshot shot.")
                .defineInRange("impactDamageShare", 0.35, 0.0, 10.0);
        FRAG_EXPLOSION_DAMAGE = b.comment("Explosion damage.")
                .defineInRange("explosionDamage", 14.0, 0.0, 200.0);
        FRAG_EXPLOSION_RADIUS = b.comment("Explosion radius in blocks.")
                .defineInRange("explosionRadius", 2.5, 0.0, 16.0);
        FRAG_DESTROY_BLOCKS = b.comment("Whether the explosion breaks blocks (TACZ's explosive-ammo block setting also applies).")
                .define("destroyBlocks", false);
        FRAG_ARMING_DISTANCE = b.comment("The fuze arms after this many blocks. Hits closer than this are duds.")
                .defineInRange("armingDistance", 3.0, 0.0, 32.0);
        b.pop();

        b.comment("Rock salt: less-lethal salt load.").push("rock_salt");
        SALT_DAMAGE = b.comment("Damage of each grain load compared to a buckshot pellet.")
                .defineInRange("damageMultiplier", 0.35, 0.0, 10.0);
        SALT_RANGE = b.comment("Range multiplier (salt loses speed quickly).")
                .defineInRange("rangeMultiplier", 0.6, 0.1, 5.0);
        SALT_UNDEAD_MULTIPLIER = b.comment("Damage multiplier against undead.")
                .defineInRange("undeadMultiplier", 3.0, 0.0, 20.0);
        SALT_SLIME_MULTIPLIER = b.comment("Damage multiplier against slimes and magma cubes.")
                .defineInRange("slimeMultiplier", 3.0, 0.0, 20.0);
        SALT_STING_TICKS = b.comment("Ticks of slowness the sting causes on living targets.")
                .defineInRange("stingTicks", 40, 0, 1200);
        SALT_MELTS = b.comment("Whether salt melts snow and ice it hits.")
                .define("meltsSnowAndIce", true);
        b.pop();

        b.comment("Bean bag: less-lethal single bag of shot.").push("bean_bag");
        BEAN_DAMAGE_SHARE = b.comment("Damage as a share of the whole buckshot shot.")
                .defineInRange("damageShare", 0.30, 0.0, 10.0);
        BEAN_KNOCKBACK = b.comment("Knockback multiplier.")
                .defineInRange("knockbackMultiplier", 4.0, 0.0, 20.0);
        BEAN_SPEED = b.comment("Speed multiplier (bean bags are slow).")
                .defineInRange("speedMultiplier", 0.55, 0.1, 2.0);
        BEAN_STUN_TICKS = b.comment("Ticks the target is stunned (heavy slowness, weakness, mining fatigue).")
                .defineInRange("stunTicks", 40, 0, 1200);
        BEAN_NON_LETHAL = b.comment("If true a bean bag never takes a target below half a heart.")
                .define("nonLethal", true);
        b.pop();

        b.comment("Steel shot: hard shot that ricochets.").push("steel_shot");
        STEEL_DAMAGE = b.comment("Damage of each pellet compared to lead buckshot.")
                .defineInRange("damageMultiplier", 0.9, 0.0, 10.0);
        STEEL_ARMOR_PENETRATION = b.comment("Extra armor penetration (0-1).")
                .defineInRange("armorPenetration", 0.25, 0.0, 1.0);
        STEEL_RICOCHET_ANGLE = b.comment("Pellets that hit a hard surface at less than this angle (degrees from the surface) can ricochet.")
                .defineInRange("ricochetMaxAngle", 35.0, 0.0, 90.0);
        STEEL_RICOCHET_CHANCE = b.comment("Chance (0-1) of a ricochet when the angle allows it.")
                .defineInRange("ricochetChance", 0.85, 0.0, 1.0);
        STEEL_MAX_RICOCHETS = b.comment("How many times one pellet can ricochet.")
                .defineInRange("maxRicochets", 2, 0, 10);
        STEEL_RICOCHET_ENERGY = b.comment("Speed and damage kept after each ricochet (0-1).")
                .defineInRange("ricochetEnergy", 0.6, 0.0, 1.0);
        b.pop();

        // Runs after the last pop so every section is closed. Every static final handle must be
        // assigned exactly once in this block before the class finishes loading, or it will not
        // compile.
        COMMON_SPEC = b.build();

        // A second, independent builder, so none of the gameplay sections appear in the client
        // spec.
        ForgeConfigSpec.Builder c = new ForgeConfigSpec.Builder();
        c.push("effects");
        PARTICLE_DENSITY = c.comment("Multiplier for how many particles the special shells spawn. Lower it on weak PCs.")
                .defineInRange("particleDensity", 1.0, 0.0, 3.0);
        PELLET_TRAILS = c.comment("Draw trails behind special pellets (flames, salt, smoke, the bolo wire...).")
                .define("pelletTrails", true);
        LIGHT_FLASH = c.comment("Light up the surrounding blocks with Dragon's Breath and Frag-12 shots.",
                        "Uses short-lived client-side light blocks, no dynamic-lights mod needed.")
                .define("lightFlash", true);
        LIGHT_FLASH_BRIGHTNESS = c.comment("Multiplier for the flash brightness (light level 15 at 1.0).")
                .defineInRange("lightFlashBrightness", 1.0, 0.0, 1.0);
        c.pop();
        CLIENT_SPEC = c.build();
    }

    /**
     * Blocks instantiation; all access goes through the static members.
     */
    private ShotgunAmmoConfig() {
    }

    /**
     * Reports whether an ammo id is in the configured list. A null id gives false before the list
     * is read. Otherwise the id is turned into its namespace:path string and compared by exact
     * string equality against each entry in order, stopping at the first match. For example, new
     * ResourceLocation("tacz", "12g") becomes "tacz:12g" and matches the default entry. An entry
     * that differs in any character does not match.
     */
    public static boolean isCompatibleAmmo(ResourceLocation ammoId) {
        if (ammoId == null) {
            return false;
        }
        String id = ammoId.toString();
        // Reads the list through get() on every call instead of keeping a copy, so the scan always
        // uses the value the handle currently holds.
        for (String s : COMPATIBLE_AMMO.get()) {
            if (s.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first configured ammo id, or tacz:12g when none can be produced. That fallback
     * equals the list's default. The result therefore stays the same whether the default list or
     * an emptied list is configured.
     */
    public static ResourceLocation primaryAmmo() {
        List<? extends String> list = COMPATIBLE_AMMO.get();
        // An empty list skips straight to the fallback, which matters because defineListAllowEmpty
        // lets the list be empty.
        if (!list.isEmpty()) {
            // Only list.get(0) is tried. If ResourceLocation.m_135820_ returns null for it, later
            // entries are not consulted and control falls through to the fallback.
            ResourceLocation id = ResourceLocation.m_135820_(list.get(0));
            if (id != null) {
                return id;
            }
        }
        // Built from namespace and path separately, giving the same id as the string "tacz:12g"
        // used in the list default.
        return new ResourceLocation("tacz", "12g");
    }
}
