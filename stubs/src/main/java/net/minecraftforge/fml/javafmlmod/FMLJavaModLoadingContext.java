// Stand-in for Forge 47's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: plain, written from this mod's calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private static IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        // Null until setModEventBus runs; Forge gives the active mod's own bus.
        return modEventBus;
    }

    /** Stand-in: the loader makes the mod's bus current before constructing the mod. */
    public static void setModEventBus(IEventBus bus) {
        modEventBus = bus;
    }
}
