/*
 * Holds the plugin directory, read once from AppConfig at class load.
 */
package cn.taldanor.dt.consultation.business.pdf;

import cn.taldanor.dt.basicres.AppConfig;

public class PdfPluginConfig {
    public static final String pluginDir = "" + AppConfig.getPdfPluginDir();
    public static String pluginVersion = "1450065477902";
}
