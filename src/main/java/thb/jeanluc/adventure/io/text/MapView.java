package thb.jeanluc.adventure.io.text;

/** The explored rooms drawn as text (see map.MapLayout). */
public record MapView(String text) {

    public StyledText render() {
        return StyledText.builder().heading("Map\n").plain(text).build();
    }
}
