package thb.jeanluc.adventure.save;

/** A save or load that failed: the message is for the player, the cause for the log. */
public class SaveException extends Exception {

    public SaveException(String userMessage, Throwable cause) {
        super(userMessage, cause);
    }

    public String getUserMessage() {
        return getMessage();
    }
}
