package thb.jeanluc.adventure.model;

import java.util.List;

/** An exit that opens only while its conditions hold; blocked is said otherwise. */
public record ExitLock(List<Condition> requires, String blocked) {
}
