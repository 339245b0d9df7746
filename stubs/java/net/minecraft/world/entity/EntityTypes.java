// Stand-in for Minecraft's entity types.
package net.minecraft.world.entity;

import java.util.function.Supplier;

import net.minecraft.client.multiplayer.ClientLevel;

public final class EntityTypes {
	public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>(LightningBolt::new);

	public record EntityType<T extends Entity>(Supplier<T> factory) {
		/**
		 * Ignores level and reason; the game passes the level to the new entity.
		 */
		public T create(ClientLevel level, EntitySpawnReason reason) {
			return factory.get();
		}
	}
}
