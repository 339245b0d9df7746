// Stand-in for Minecraft's render pipelines: their names.
package net.minecraft.client.renderer;

public final class RenderPipelines {
	/**
	 * A plain name here; Minecraft's constant is a RenderPipeline.
	 */
	public static final String GUI_TEXTURED = "gui_textured";
}
