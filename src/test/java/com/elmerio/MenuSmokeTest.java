package com.elmerio;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuSmokeTest {
    @Test
    public void starts() throws Exception {
        EmulatorSupport.startGame(240, 400);
        System.out.println("current=" + EmulatorSupport.current() + " state=" + MainCanvas.getState());
        EmulatorSupport.waitFor("menu", 8000, new EmulatorSupport.Condition() {
            public boolean holds() { return MainCanvas.getState() == 7; }
        });
        System.out.println("w=" + EmulatorSupport.current().getWidth() + " h=" + EmulatorSupport.current().getHeight());
    }
}
