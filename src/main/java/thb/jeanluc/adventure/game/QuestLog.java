package thb.jeanluc.adventure.game;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the quests started and completed in this session, in the order it happened. */
public class QuestLog {
    private final Set<String> active = new LinkedHashSet<>();
    private final Set<String> completed = new LinkedHashSet<>();

    /** A quest already started or completed is not started again. */
    public void start(String questId) {
        if (!completed.contains(questId)) active.add(questId);
    }

    public void complete(String questId) {
        if (active.remove(questId)) completed.add(questId);
    }

    public Set<String> active() { return Collections.unmodifiableSet(active); }

    public Set<String> completed() { return Collections.unmodifiableSet(completed); }

    /** Replaces both lists, as SaveService does when a game is loaded. */
    public void restore(Collection<String> activeIds, Collection<String> completedIds) {
        active.clear();
        active.addAll(activeIds);
        completed.clear();
        completed.addAll(completedIds);
    }
}
