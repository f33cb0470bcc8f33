package com.elmerio;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import promotionserver.PromotionServer;

/**
 * The "More" screen (com.elmerio.promotion.Promotion) against the promotion server replacement
 * (stubs/promotionserver), started here on a free loopback port on a copy of its data, which the tests change.
 * The game gets the server's address as the MIDlet attribute Promotion-Server from a .jad that the emulator is
 * started with (--propertiesjad). The screen is 240x480: taller than 400, the description shows the item's icon.
 * The tests share one game and its record stores, and run in name order: job 1, 2, 3, 4.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PromotionTest {

    static final String PLATFORM_REQUEST = "MIDlet requests that the device handle the following URL: ";
    /**
     * MENU is the main-menu state. MORE is the index of the "More" item in that menu.
     */
    static final int MENU = 7, MORE = 3;
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int SOFT_KEYS_Y = 475;             // the bar of Next/Download and Back at the bottom of the screen
    static final int CASTLE = 0x8e2b1e, ARCHER = 0x1f5f8b, KNIGHT = 0x2e6b2e;   // castle.png, archer.png, knight.png at (2, 2)
    /**
     * The tests edit this copy, so the data under stubs stays as it is.
     */
    static final File data = new File("target/promotion-data");

    static PromotionServer server;
    static String serverUrl;
    static final List<String> platformRequests = new Vector<String>();

    @BeforeClass
    public static void startServerAndGame() throws Exception {
        data.mkdirs();
        // REPLACE_EXISTING overwrites the copy an earlier run edited, so each run starts from the
        // same games.txt.
        for (File f : new File("stubs/promotionserver/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Port 0 lets the server take a free port; getPort gives the one it got.
        server = new PromotionServer(0, data);
        serverUrl = "http://127.0.0.1:" + server.getPort();
        File jad = new File("target/promotion-test.jad");
        // The .jad must be written before startGame, which starts the emulator with it.
        FileWriter w = new FileWriter(jad);
        w.write("Promotion-Server: " + serverUrl + "\n");
        w.close();
        // Headless's platformRequest only reports the URL as a message
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                if (text != null && text.startsWith(PLATFORM_REQUEST)) platformRequests.add(text.substring(PLATFORM_REQUEST.length()));
            }
        });
        TDMidlet midlet = EmulatorSupport.startGame(240, 480, jad.getPath());
        // so that no visit can fall back to the code's fixed address
        assertEquals(serverUrl, midlet.getAppProperty("Promotion-Server"));
        waitForMenu();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void job1_listWithIconsFocusDescriptionDownloadBack() throws Exception {
        openMore();
        // Waits for the first list request, with the list on screen and all icons stored.
        waitForList(1);
        Object p = EmulatorSupport.current();
        String[] titles = (String[]) get(p, "title");
        assertArrayEquals(new String[] {"Castle Siege", "Sky Archer", "Knight Run"}, titles); // the Action games only
        assertIconsShown(p, CASTLE, ARCHER, KNIGHT);

        // keys move the focus
        EmulatorSupport.key(DOWN);
        // Left and then Up must both move back for the focus to reach index 0 again.
        assertEquals(1, get(p, "index"));
        EmulatorSupport.key(RIGHT);
        assertEquals(2, get(p, "index"));
        EmulatorSupport.key(LEFT);
        EmulatorSupport.key(UP);
        assertEquals(0, get(p, "index"));

        // Next shows the description, Download asks the platform to open the app link
        EmulatorSupport.key(SOFT_LEFT);
        // Here currentstate 2 is the description and 1 is the list.
        assertEquals(2, get(p, "currentstate"));
        EmulatorSupport.key(FIRE);
        // The request comes from the game's thread, so it is waited for rather than checked at
        // once.
        waitForPlatformRequest(serverUrl + "/apps/castle-siege");
        EmulatorSupport.key(SOFT_RIGHT);
        assertEquals(1, get(p, "currentstate"));

        // a tap on an icon focuses it and shows its description; a tap on Download, then Back
        int[] x = (int[]) get(p, "pos_X"), y = (int[]) get(p, "pos_Y");
        // A tap 25 px into the second icon, which assumes icons at least 26 px wide and high.
        EmulatorSupport.tap(x[1] + 25, y[1] + 25);
        assertEquals(1, get(p, "index"));
        assertEquals(2, get(p, "currentstate"));
        // On the bottom bar, x = 10 hits Next/Download on the left and x = 230 hits Back on the
        // right.
        EmulatorSupport.tap(10, SOFT_KEYS_Y);
        waitForPlatformRequest(serverUrl + "/apps/sky-archer");
        EmulatorSupport.tap(230, SOFT_KEYS_Y);
        assertEquals(1, get(p, "currentstate"));

        // Back returns to the game's menu
        EmulatorSupport.tap(230, SOFT_KEYS_Y);
        assertTrue(EmulatorSupport.current() instanceof MainCanvas);
        assertEquals(MENU, MainCanvas.getState());
    }

    @Test
    public void job2_listFromRecordStoreThenFetchedAgain() throws Exception {
        // The number of list fetches after job 1. Cached visits must leave it unchanged.
        int requests = server.listRequests();
        // visits 2 to 4: the list and its icons come from the record store
        for (int visit = 2; visit <= 4; visit++) {
            openMore();
            Object p = EmulatorSupport.current();
            assertEquals(3, get(p, "listlength"));
            assertEquals("Knight Run", ((String[]) get(p, "title"))[2]);
            assertIconsShown(p, CASTLE, ARCHER, KNIGHT);
            assertEquals(requests, server.listRequests());
            EmulatorSupport.key(SOFT_RIGHT);
            assertTrue(EmulatorSupport.current() instanceof MainCanvas);
        }
        // visit 5: the counter in "Save" has reached times ("3"), so the list is fetched again, as the server has it now
        changeGames("title=Knight Run", "title=Knight Run II", "icon=castle.png", "icon=a.png", "icon=archer.png", "icon=castle.png",
                "icon=a.png", "icon=archer.png");
        // The edits above rename the third game and swap the first two icons through a.png.
        // castle.png becomes a.png, archer.png becomes castle.png, then a.png becomes archer.png.
        // The new order is ARCHER, CASTLE, KNIGHT.
        openMore();
        waitForList(requests + 1);
        assertIconsShown(EmulatorSupport.current(), ARCHER, CASTLE, KNIGHT);
        EmulatorSupport.key(SOFT_RIGHT);
        assertTrue(EmulatorSupport.current() instanceof MainCanvas);
        // visit 6: the record store holds the new list and icons
        openMore();
        // Visit 6 must not fetch: the count stays one above the baseline.
        assertEquals(requests + 1, server.listRequests());
        assertEquals("Knight Run II", ((String[]) get(EmulatorSupport.current(), "title"))[2]);
        assertIconsShown(EmulatorSupport.current(), ARCHER, CASTLE, KNIGHT);
        EmulatorSupport.key(SOFT_RIGHT);
    }

    @Test
    public void job3_anIconThatCannotBeHadLeavesItsDescriptionReadable() throws Exception {
        changeGames("icon=archer.png", "icon=missing.png");      // the first game's icon since job 2
        // With the record stores empty, the list and icons must be fetched again, including the
        // missing icon.
        EmulatorSupport.clearRms();
        openMore();
        final Object p = EmulatorSupport.current();
        EmulatorSupport.waitFor("the list, without the first icon", 10000, new EmulatorSupport.Condition() {
            public boolean holds() throws Exception {
                // The screen must reach the list (state 1) even though an icon failed, with error
                // set.
                return Integer.valueOf(1).equals(get(p, "currentstate")) && Boolean.TRUE.equals(get(p, "error"));
            }
        });
        EmulatorSupport.key(SOFT_LEFT);
        assertEquals(2, get(p, "currentstate"));
        // the description is drawn whole, down to the bar of Download and Back (the display reports a failed paint only in its log)
        Image shot = EmulatorSupport.paint();
        int[] bar = new int[1];
        // A pixel 3 px into the bar at x = 100. The bar is drawn last, so its colour is there only
        // if the whole description was painted.
        shot.getRGB(bar, 0, 1, 100, SOFT_KEYS_Y + 3, 1, 1);
        // The mask drops the alpha byte. Hex strings make a failure show both colours readably.
        assertEquals(Integer.toHexString(0xccd4d7), Integer.toHexString(bar[0] & 0xffffff));
        // The first Back leaves the description for the list; the second leaves the list for the
        // menu.
        EmulatorSupport.key(SOFT_RIGHT);
        EmulatorSupport.key(SOFT_RIGHT);
        assertTrue(EmulatorSupport.current() instanceof MainCanvas);
    }

    @Test
    public void job4_serverStoppedConnectionErrorBack() throws Exception {
        // The server is stopped before the records are cleared, so the forced fetch can only fail.
        server.stop();
        // a new user, nothing cached yet: the visit asks the server
        EmulatorSupport.clearRms();
        openMore();
        final Object p = EmulatorSupport.current();
        EmulatorSupport.waitFor("Connection Error", 10000, new EmulatorSupport.Condition() {
            public boolean holds() throws Exception {
                return Boolean.TRUE.equals(get(p, "error"));
            }
        });
        assertEquals(0, get(p, "currentstate")); // the screen that draws errorString
        assertEquals("Connection Error", get(p, "errorString"));
        EmulatorSupport.tap(230, SOFT_KEYS_Y); // Back (labelled "Stop" on this screen)
        assertTrue(EmulatorSupport.current() instanceof MainCanvas);
        assertEquals(MENU, MainCanvas.getState());
    }

    /** Chooses "More" in the main menu as a player does: a tap on touch screens, else Down to the item and Fire. */
    static void openMore() throws Exception {
        waitForMenu();
        MainCanvas mc = (MainCanvas) EmulatorSupport.current();
        if (mc.touch) {
            int[][] pos = mc.menu_element_position;
            // This mirrors MainCanvas's layout: the top of the items, then each item's step plus a
            // gap of butg percent of the screen height, then 20 px into the button. It must change
            // whenever that layout does.
            int y = pos[2][2] + pos[6][2] * MORE + (mc.butg * MainCanvas.screenHeight / 100) * MORE + 20;
            EmulatorSupport.tap(MainCanvas.screenWidth / 2, y);
        } else {
            while (mc.menu_focus != MORE) EmulatorSupport.key(DOWN);
            EmulatorSupport.key(FIRE);
        }
        // Compared by name, since the class is package-private in com.elmerio.promotion.
        assertEquals("com.elmerio.promotion.Promotion", EmulatorSupport.current().getClass().getName());
    }

    static void waitForMenu() throws Exception {
        EmulatorSupport.waitFor("main menu", 10000, new EmulatorSupport.Condition() {
            public boolean holds() throws Exception {
                // The state alone is static, so the check also requires MainCanvas to be the
                // screen shown.
                return MainCanvas.getState() == MENU && EmulatorSupport.current() instanceof MainCanvas;
            }
        });
    }

    /** Waits for the list of the given list request, with its icons fetched and stored (the last store is written once per fetch). */
    static void waitForList(final int listRequests) throws Exception {
        final Object p = EmulatorSupport.current();
        EmulatorSupport.waitFor("list and icons", 10000, new EmulatorSupport.Condition() {
            public boolean holds() throws Exception {
                // Done only once the server has had this many list requests and the list (state 1)
                // is on screen.
                if (server.listRequests() < listRequests || !Integer.valueOf(1).equals(get(p, "currentstate"))) return false;
                int n = ((Integer) get(p, "listlength")).intValue();
                // Icons go to myimagestore0 to myimagestore(n-1). The last store's version rises
                // once per fetch, so after fetch k it is at least k.
                return get(p, "imageindex").equals(Integer.valueOf(n)) && writes("myimagestore" + (n - 1)) >= listRequests;
            }
        });
    }

    /** The icons are drawn, not the loading placeholders: a pixel near each one's corner has the icon's own colour. */
    static void assertIconsShown(Object p, int... expected) throws Exception {
        Image shot = EmulatorSupport.paint();
        int[] x = (int[]) get(p, "pos_X"), y = (int[]) get(p, "pos_Y");
        for (int i = 0; i < x.length; i++) {
            int[] px = new int[1];
            // A pixel 2 px inside each icon's top-left corner, where a placeholder would show
            // another colour.
            shot.getRGB(px, 0, 1, x[i] + 2, y[i] + 2, 1, 1);
            assertEquals("icon " + i, Integer.toHexString(expected[i]), Integer.toHexString(px[0] & 0xffffff));
        }
    }

    static void waitForPlatformRequest(final String url) throws Exception {
        EmulatorSupport.waitFor("platformRequest " + url, 5000, new EmulatorSupport.Condition() {
            public boolean holds() {
                return platformRequests.contains(url);
            }
        });
    }

    /** Writes to a store of the game (its version); left open, as the game's own handle to it is the same object. */
    static int writes(String store) throws Exception {
        String[] names = RecordStore.listRecordStores();
        // MIDP's listRecordStores gives null when the MIDlet has no stores at all.
        if (names == null || !java.util.Arrays.asList(names).contains(store)) return 0;
        // The false argument opens without creating the store. The version rises with each change
        // to it.
        return RecordStore.openRecordStore(store, false).getVersion();
    }

    /** Changes the server's games.txt: each pair of arguments is a text and what it becomes. */
    static void changeGames(String... edits) throws Exception {
        File games = new File(data, "games.txt");
        // ISO-8859-1 maps each byte to one char and back, so the file's bytes survive the round
        // trip unchanged.
        String text = new String(Files.readAllBytes(games.toPath()), StandardCharsets.ISO_8859_1);
        // Replacements run in order over the whole text, each seeing the results of the ones
        // before. The icon swap in job 2 relies on this.
        for (int i = 0; i < edits.length; i += 2) text = text.replace(edits[i], edits[i + 1]);
        Files.write(games.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A field of the promotion screen (its class is package-private in com.elmerio.promotion). */
    static Object get(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared in the screen's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        // Needed because the class is package-private and its fields may be private.
        f.setAccessible(true);
        return f.get(o);
    }
}
