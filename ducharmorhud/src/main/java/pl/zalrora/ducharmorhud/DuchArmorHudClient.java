/*
 * Client entry point that sets up the config file, hooks the HUD renderer into each HUD render
 * pass and registers the client-side /ducharmorhud command. The base command opens the home
 * screen, "reload" re-reads the config and "edit" opens the HUD editor. Both screen-opening paths
 * defer the screen switch in the same way.
 */
package pl.zalrora.ducharmorhud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.zalrora.ducharmorhud.config.ConfigManager;
import pl.zalrora.ducharmorhud.hud.HudRenderer;
import pl.zalrora.ducharmorhud.screen.DuchConfigScreens;

@Environment(EnvType.CLIENT)
public final class DuchArmorHudClient implements ClientModInitializer {

    public static final String MOD_ID = "duch_armorhud";
    /**
     * Shared logger, passed into the ConfigManager calls made here and in the config screens.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        // The config lives at <config dir>/duch_armorhud.json and is initialized before the render
        // and command callbacks below are registered.
        ConfigManager.initialize(FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json"), LOGGER);

        // From here on, Fabric calls HudRenderer.render on every HUD render pass.
        HudRenderCallback.EVENT.register(HudRenderer::render);

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(
                        ClientCommandManager.literal("ducharmorhud")
                                .executes(context -> {
                                    // Command handlers run while the chat screen is still closing;
                                    // scheduling with send runs the screen switch on a later
                                    // client task, so it is not replaced by the chat screen
                                    // closing.
                                    class_310 client = class_310.method_1551();
                                    // The null parent becomes the home screen's parent, so closing
                                    // the screen from this path hands null to the same
                                    // screen-setting call instead of returning to an earlier
                                    // screen.
                                    client.method_18858(() -> client.method_1507(DuchConfigScreens.createHome(null)));
                                    return 1;
                                })
                                .then(ClientCommandManager.literal("reload")
                                        .executes(context -> {
                                            // This branch only reloads and reports the result in
                                            // chat; it opens no screen, so it needs no deferral.
                                            ConfigManager.load(LOGGER);
                                            context.getSource().sendFeedback(class_2561.method_43470("Duch ArmorHUD config reloaded."));
                                            return 1;
                                        })
                                )
                                .then(ClientCommandManager.literal("edit")
                                        .executes(context -> {
                                            class_310 client = class_310.method_1551();
                                            // Uses the same deferred switch as the base command,
                                            // but opens the editor with no parent screen.
                                            client.method_18858(() -> client.method_1507(DuchConfigScreens.createEditor(null)));
                                            return 1;
                                        })
                                )
                )
        );
    }
}
