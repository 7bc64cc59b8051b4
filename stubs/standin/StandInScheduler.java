// Stand-in for the Minecraft server: a plain implementation behind the API in stubs/org, not the real server.
package standin;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs tasks when ticks are advanced. A delay under one tick still waits for the next tick, so a
 * task scheduled while a tick runs goes to a later tick. Tasks due on the same tick run in the
 * order they were scheduled.
 */
public class StandInScheduler implements BukkitScheduler {

    private final PriorityQueue<Task> queue = new PriorityQueue<>(
            Comparator.comparingLong((Task t) -> t.nextRun).thenComparingInt(t -> t.id));
    private long currentTick;
    private int nextId = 1;

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(t -> task.run(), delay, 0);
    }

    @Override
    public void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> task, long delay, long period) {
        schedule(task, delay, Math.max(1, period));
    }

    private Task schedule(Consumer<? super BukkitTask> body, long delay, long period) {
        Task task = new Task(nextId++, body, period);
        task.nextRun = currentTick + Math.max(1, delay);
        queue.add(task);
        return task;
    }

    /** One server tick: every task due by now runs; a timer is then queued again after its period. */
    void tick() {
        currentTick++;
        while (!queue.isEmpty() && queue.peek().nextRun <= currentTick) {
            Task task = queue.poll();
            if (task.cancelled) continue;
            task.body.accept(task);
            if (task.period > 0 && !task.cancelled) {
                task.nextRun = currentTick + task.period;
                queue.add(task);
            }
        }
    }

    void cancelAll() {
        queue.forEach(BukkitTask::cancel);
        queue.clear();
    }

    private static final class Task implements BukkitTask {

        final int id;
        final Consumer<? super BukkitTask> body;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(int id, Consumer<? super BukkitTask> body, long period) {
            this.id = id;
            this.body = body;
            this.period = period;
        }

        @Override
        public void cancel() { cancelled = true; }
    }
}
