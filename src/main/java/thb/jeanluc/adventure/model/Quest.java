package thb.jeanluc.adventure.model;

import java.util.List;

/** A quest: started by a START_QUEST effect, completed once completeWhen holds. */
public record Quest(String id, String title, List<Condition> completeWhen) {
}
