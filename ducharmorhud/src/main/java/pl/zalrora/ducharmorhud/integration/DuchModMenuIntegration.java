/*
 * Gives Mod Menu createHome as the config screen factory, so the Mod Menu screen becomes the home
 * screen's parent and closing the home screen returns there.
 */
package pl.zalrora.ducharmorhud.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import pl.zalrora.ducharmorhud.screen.DuchConfigScreens;

@Environment(EnvType.CLIENT)
public final class DuchModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return DuchConfigScreens::createHome;
    }
}
