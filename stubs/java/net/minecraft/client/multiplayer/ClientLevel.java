// Stand-in for Minecraft's client level: its entities and its random source.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public class ClientLevel {
	public final List<Entity> entities = new ArrayList<>();
	private final RandomSource random = RandomSource.create();

	public List<AbstractClientPlayer> players() {
		return entities.stream().filter(AbstractClientPlayer.class::isInstance).map(AbstractClientPlayer.class::cast).toList();
	}

	public RandomSource getRandom() {
		return random;
	}

	/**
	 * Only appends; the game's level first removes any entity holding the same id.
	 */
	public void addEntity(Entity entity) {
		entities.add(entity);
	}
}
