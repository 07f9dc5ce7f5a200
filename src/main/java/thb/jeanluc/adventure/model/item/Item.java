package thb.jeanluc.adventure.model.item;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import lombok.Getter;

import thb.jeanluc.adventure.game.GameContext;

/** A thing that can lie in a room or be carried. world.json picks the kind by "type". */
@Getter
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = Item.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = ReadableItem.class, name = "readable"),
        @JsonSubTypes.Type(value = SwitchableItem.class, name = "switchable")})
public class Item {
    private String id;
    private String name;
    private String description;
    /** A light source lights a dark room; a switchable one only while it is on. */
    private boolean light;
    /** What "use" says for a plain item. */
    private String useText;

    public void use(GameContext ctx) {
        ctx.getIo().write(useText != null ? useText : "You can't think of a way to use the " + name + ".");
    }
}
