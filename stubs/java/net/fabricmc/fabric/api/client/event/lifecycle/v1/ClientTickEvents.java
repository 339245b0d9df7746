// Stand-in for Fabric API's client tick event: the handlers the game calls at the start of each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Fabric's Event also has invoker(); this one has none.
 */
public final class ClientTickEvents {
	public static final Event<StartTick> START_CLIENT_TICK = new Event<>();

	public interface StartTick {
		void onStartTick(Minecraft client);
	}

	public static final class Event<T> {
		public final List<T> handlers = new ArrayList<>();

		public void register(T handler) {
			handlers.add(handler);
		}
	}
}
