package thb.jeanluc.adventure.model.item;

import lombok.Getter;
import lombok.Setter;

import thb.jeanluc.adventure.game.GameContext;

/** An item that is switched on and off by using it, such as the lamp. */
@Getter
@Setter
public class SwitchableItem extends Item {
    private boolean on;

    @Override
    public void use(GameContext ctx) {
        on = !on;
        ctx.getIo().write("You switch the " + getName() + (on ? " on." : " off."));
    }
}
