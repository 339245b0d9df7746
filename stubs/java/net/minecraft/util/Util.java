// Stand-in for Minecraft's Util: the executor for background file work.
package net.minecraft.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public final class Util {
	public static Executor nonCriticalIoPool() {
		// The shared common pool, not Minecraft's dedicated I/O pool.
		return ForkJoinPool.commonPool();
	}
}
