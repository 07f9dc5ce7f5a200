package thb.jeanluc.adventure.model.item;

import thb.jeanluc.adventure.game.GameContext;

/** An item with text on it: using it reads it. */
public class ReadableItem extends Item {
    private String text;

    @Override
    public void use(GameContext ctx) {
        ctx.getIo().write("You read the " + getName() + ":\n" + text);
    }
}
