package thb.jeanluc.adventure.io.text;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Text in styled spans; each IO decides how a style looks (ANSI on a console, fonts in a window). */
public record StyledText(List<Span> spans) {

    public enum Style { HEADING, PLAIN, DIM }

    public record Span(Style style, String text) {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The text without its styles. */
    public String plainText() {
        return spans.stream().map(Span::text).collect(Collectors.joining());
    }

    public static final class Builder {
        private final List<Span> spans = new ArrayList<>();

        public Builder heading(String text) { return add(Style.HEADING, text); }

        public Builder plain(String text) { return add(Style.PLAIN, text); }

        public Builder dim(String text) { return add(Style.DIM, text); }

        private Builder add(Style style, String text) {
            spans.add(new Span(style, text));
            return this;
        }

        public StyledText build() {
            return new StyledText(List.copyOf(spans));
        }
    }
}
