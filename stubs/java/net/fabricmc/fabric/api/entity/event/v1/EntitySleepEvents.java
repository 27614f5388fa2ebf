package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_2338;

/** Stand-in for Fabric API's EntitySleepEvents: the first listener that answers a reason refuses sleep. */
public final class EntitySleepEvents {
    public static final Event<AllowSleeping> ALLOW_SLEEPING = new Event<>(ls -> (p, pos) -> {
        for (AllowSleeping l : ls) {
            class_1657.class_1658 reason = l.allowSleep(p, pos);
            if (reason != null) return reason;
        }
        return null;
    });

    private EntitySleepEvents() {}

    @FunctionalInterface
    public interface AllowSleeping {
        class_1657.class_1658 allowSleep(class_1657 player, class_2338 sleepingPos);
    }
}
