/*
 * Lists the shell loads, each with a byte id used on the network and a name used in attachment
 * paths and pellet tags. STANDARD is the fallback for any id or name without a match.
 */
package com.tornelio.taczshotgunammo.shell;

/**
 * A shotgun shell load, with its network id and serialized name.
 */
public enum ShellType {

    STANDARD(0, "standard"),
    DRAGONS_BREATH(1, "dragons_breath"),
    SLUG(2, "slug"),
    FLECHETTE(3, "flechette"),
    BOLO(4, "bolo"),
    FRAG_12(5, "frag12"),
    ROCK_SALT(6, "rock_salt"),
    BEAN_BAG(7, "bean_bag"),
    STEEL_SHOT(8, "steel_shot");

    private final byte id;
    private final String name;

    ShellType(int id, String name) {
        // The cast keeps only the low byte; values 0 to 8 fit unchanged.
        this.id = (byte) id;
        this.name = name;
    }

    public byte id() {
        return id;
    }

    public String serializedName() {
        return name;
    }

    public boolean isSpecial() {
        return this != STANDARD;
    }

    /**
     * Scans the nine values in order; an unmatched id yields STANDARD rather than an exception.
     */
    public static ShellType byId(byte id) {
        for (ShellType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return STANDARD;
    }

    /**
     * Exact, case-sensitive match: "slug" gives SLUG, but "Slug" gives STANDARD.
     */
    public static ShellType byName(String name) {
        for (ShellType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return STANDARD;
    }
}
