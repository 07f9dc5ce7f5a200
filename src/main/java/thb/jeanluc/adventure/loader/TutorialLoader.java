package thb.jeanluc.adventure.loader;

import thb.jeanluc.adventure.model.Tutorial;

/** Reads the new player's tutorial from tutorial.json on the classpath. */
public class TutorialLoader {

    public Tutorial load() {
        return WorldLoader.read("tutorial.json", Tutorial.class);
    }
}
