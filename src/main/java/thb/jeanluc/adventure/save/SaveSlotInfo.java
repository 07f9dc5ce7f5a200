package thb.jeanluc.adventure.save;

/** One saved game as the load menu lists it. */
public record SaveSlotInfo(String slug, String name, int turn, String room) {
}
