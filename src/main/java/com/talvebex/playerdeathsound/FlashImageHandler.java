/*
 * Picks a PNG to flash, either the configured file itself or a random PNG from the configured
 * directory, and loads it into a texture under the mod's id. reloadResources checks the config
 * path, asks getCustomImagePath for a file, then replaces the texture. The new texture's loader
 * reads that file when the texture manager asks for its contents. recentIndices is shared between
 * calls, so that directory picks avoid repeating recent entries.
 */
package com.talvebex.playerdeathsound;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.Vector;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.MipmapStrategy;
import net.minecraft.client.renderer.texture.ReloadableTexture;
import net.minecraft.client.renderer.texture.TextureContents;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.metadata.texture.TextureMetadataSection;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

public class FlashImageHandler {
    /**
     * Newest first, capped at five. It holds positions in the directory listing, not files, so a
     * position matches the same file only while the listing comes back in the same order.
     */
    private static final Vector<Integer> recentIndices = new Vector<>();

    private static void addRecentIndex(int index) {
        // Drops the oldest entry before adding, so the size never exceeds five; for example,
        // [4,3,2,1,0] plus 7 becomes [7,4,3,2,1].
        if (FlashImageHandler.recentIndices.size() >= 5) {
            FlashImageHandler.recentIndices.removeLast();
        }
        FlashImageHandler.recentIndices.addFirst(index);
    }

    // A PNG file starts with the byte 0x89
    private static boolean isPng(@NotNull File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            // Only the first byte is read. read returns -1 for an empty file, which prints as
            // "ffffffff", so an empty file is not counted as a PNG.
            return Integer.toHexString(fis.read()).equals("89");
        } catch (IOException e) {
            // Open or read errors surface unchecked to whichever caller asked, including
            // getCustomImagePath and its caller.
            throw new RuntimeException(e);
        }
    }

    private static boolean isValidImage(@NotNull File file) {
        // The readable and regular-file checks come first, so directories and unreadable entries
        // are rejected without being opened.
        return file.canRead() && file.isFile() && isPng(file);
    }

    @Nullable
    public static String getCustomImagePath(@NotNull File dir, RandomSource rand) {
        // A missing or unreadable path yields null, and reloadResources logs that no valid file
        // was found.
        if (!dir.exists() || !dir.canRead()) {
            return null;
        }
        File file = null;
        // An empty directory skips this branch and fails the isFile test below, so file stays null
        // and the method returns null.
        if (dir.isDirectory() && Objects.requireNonNull(dir.listFiles()).length > 0) {
            File[] files = dir.listFiles();
            if (files == null) {
                return null;
            }
            // The number of valid entries decides whether recent picks are avoided; with none, the
            // loop below never runs.
            int validCount = 0;
            for (File candidate : files) {
                if (isValidImage(candidate)) {
                    validCount++;
                }
            }
            // Indices are drawn over the whole listing, invalid entries included, and the loop
            // retries until a valid entry is hit. With six or more valid files, the five most
            // recent indices are also skipped. With fewer, for example three, the history is still
            // updated but not consulted, since it could cover every valid file.
            while (validCount > 0) {
                int i = rand.nextInt(files.length);
                if (validCount >= 6) {
                    if (isValidImage(files[i]) && !recentIndices.contains(i)) {
                        FlashImageHandler.addRecentIndex(i);
                        file = files[i];
                        break;
                    }
                } else if (isValidImage(files[i])) {
                    FlashImageHandler.addRecentIndex(i);
                    file = files[i];
                    break;
                }
            }
        } else if (dir.isFile()) {
            file = dir;
        }
        if (file == null || !file.exists() || !FlashImageHandler.isPng(file)) {
            return null;
        }
        return file.getPath();
    }

    public static void reloadResources() {
        TextureManager tm = Minecraft.getInstance().getTextureManager();
        Identifier texture = PlayerDeathSound.id("textures/gui/sprites/custom_image_to_flash.png");
        // The file is chosen before the checks below. Each call draws from a fresh RandomSource,
        // and a successful directory pick is recorded in recentIndices.
        String rawPath = FlashImageHandler.getCustomImagePath(new File(Config.flashImageDirOrFilePath), RandomSource.create());
        boolean configPathSet = !Config.flashImageDirOrFilePath.isEmpty();
        boolean pathExists = Files.exists(Paths.get(Config.flashImageDirOrFilePath));
        boolean anyFileExists = rawPath != null;

        // Checks run in order: unset path, missing path, then no usable PNG, so the log names the
        // first failing reason. Each failure returns before the existing texture is released.
        if (!configPathSet) {
            PlayerDeathSound.LOGGER.error("Custom image directory or file path not specified in config");
            return;
        }

        if (!pathExists) {
            PlayerDeathSound.LOGGER.error("Specified custom image directory or file does not exist [Path: \"{}\"]", Config.flashImageDirOrFilePath);
            return;
        }
        if (!anyFileExists) {
            PlayerDeathSound.LOGGER.error("No valid file(s) found in the specified custom image directory [Path: \"{}\"]", Config.flashImageDirOrFilePath);
            return;
        }

        // The old texture under this id is released before a new one is registered under the same
        // id.
        tm.release(texture);
        tm.registerAndLoad(texture, new ReloadableTexture(texture) {
            @Override
            public @NonNull TextureContents loadContents(@NonNull ResourceManager resourceManager) {
                // rawPath is captured here and read when the contents are loaded. The first
                // metadata flag is true only when the larger side exceeds 64 pixels, so 128x32
                // gives true and 64x64 gives false. Load errors are logged with the path and then
                // rethrown unchecked.
                try (FileInputStream fis = new FileInputStream(rawPath)) {
                    NativeImage image = NativeImage.read(fis);
                    TextureMetadataSection metadata = new TextureMetadataSection(Math.max(image.getWidth(), image.getHeight()) > 64, false, MipmapStrategy.AUTO, 0.0F);
                    return new TextureContents(image, metadata);
                } catch (Exception e) {
                    PlayerDeathSound.LOGGER.error("Specified custom image directory or file failed to load [Path: \"{}\"]", rawPath, e);
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
