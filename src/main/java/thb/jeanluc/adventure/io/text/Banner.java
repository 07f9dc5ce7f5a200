package thb.jeanluc.adventure.io.text;

/** The boxed title shown when a game starts. */
public final class Banner {

    private Banner() {}

    public static StyledText welcome(String title) {
        String bar = "═".repeat(title.length() + 4);
        return StyledText.builder()
                .heading("╔" + bar + "╗\n║  " + title + "  ║\n╚" + bar + "╝")
                .build();
    }
}
