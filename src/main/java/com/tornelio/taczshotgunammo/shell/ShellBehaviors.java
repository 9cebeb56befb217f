/*
 * Looks up the behavior for each shell type. Each special type has one instance, created at class
 * load and reused for every shot and pellet of that type; per-shot data reaches it through
 * ShotContext.
 */
package com.tornelio.taczshotgunammo.shell;

import com.tornelio.taczshotgunammo.shell.behavior.BeanBagBehavior;
import com.tornelio.taczshotgunammo.shell.behavior.BoloBehavior;
import com.tornelio.taczshotgunammo.shell.behavior.DragonsBreathBehavior;
import com.tornelio.taczshotgunammo.shell.behavior.FlechetteBehavior;
import com.tornelio.taczshotgunammo.shell.behavior.Frag12Behavior;
import com.tornelio.taczshotgunammo.shell.behavior.RockSaltBehavior;
import com.tornelio.taczshotgunammo.shell.behavior.SlugBehavior;
import com.tornelio.taczshotgunammo.shell.behavior.SteelShotBehavior;

import java.util.EnumMap;
import java.util.Map;

public final class ShellBehaviors {

    /**
     * All-default behavior: every hook is a no-op, preparePellet keeps each pellet, and onHitBlock
     * never cancels.
     */
    private static final ShellBehavior NONE = new ShellBehavior() {
    };

    /**
     * STANDARD has no entry here.
     */
    private static final Map<ShellType, ShellBehavior> BEHAVIORS = new EnumMap<>(ShellType.class);

    static {
        BEHAVIORS.put(ShellType.DRAGONS_BREATH, new DragonsBreathBehavior());
        BEHAVIORS.put(ShellType.SLUG, new SlugBehavior());
        BEHAVIORS.put(ShellType.FLECHETTE, new FlechetteBehavior());
        BEHAVIORS.put(ShellType.BOLO, new BoloBehavior());
        BEHAVIORS.put(ShellType.FRAG_12, new Frag12Behavior());
        BEHAVIORS.put(ShellType.ROCK_SALT, new RockSaltBehavior());
        BEHAVIORS.put(ShellType.BEAN_BAG, new BeanBagBehavior());
        BEHAVIORS.put(ShellType.STEEL_SHOT, new SteelShotBehavior());
    }

    private ShellBehaviors() {
    }

    public static ShellBehavior get(ShellType type) {
        // STANDARD, or any enum value without a put above, gets NONE rather than null, so callers
        // never need a null check.
        return BEHAVIORS.getOrDefault(type, NONE);
    }
}
