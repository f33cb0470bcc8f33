/*
 * Holds the state of one enemy on the field: a position, an id, an animation index, its walk,
 * attack and death GAnim objects, and extra fields that only some kinds of enemy use. These are
 * archer aim and dump points, a thrown rock's position and visibility, and a tower attack
 * animation. Each of the four filling constructors sets the shared fields plus those of one kind
 * and leaves the rest at Java defaults. Separately, static totals shared by every instance collect
 * damage per enemy type through enemyHealth, which batches hits in the static u_attack counter
 * before adding them to a type's total.
 */
package com.elmerio;

import gtantra.GAnim;

/**
 * Apart from the constructors and the static enemyHealth routine, every method is a getter or
 * setter that reads or writes one field with no checks, so any value is accepted, including
 * negative coordinates and null animations.
 */
public class EnemyBody {

    /**
     * The constructors fill the position from their zx and zy parameters.
     */
    int x;
    int y;
    int id;
    int anim;
    int archerX;
    int archerY;
    int rockX;
    int rockY;
    /**
     * Starts at 35 for every instance, including those built by the no-argument constructor, and
     * changes only through setEnemy_module_no because no constructor touches it.
     */
    int enemy_module_no = 35;
    int animatepoint;
    int dumpX;
    int dumpY;
    int panx;
    int enemycount;
    /**
     * isinshoot and dumpon are set only by the archer constructor or their setters, and rockshow
     * only by the rock-throwing constructor or setRockshow. isshow starts true and is what
     * getshowtrajectory returns; it is separate from isinshoot.
     */
    boolean isinshoot = false;
    boolean isshow = true;
    boolean dumpon = false;
    boolean rockshow = false;
    /**
     * Because these totals are static, each enemy type has one value shared by all EnemyBody
     * instances. enemyHealth only adds to them, and nothing in this class lowers or resets them.
     */
    static int e_swordhealth;
    static int e_archerhealth;
    static int e_knighthealth;
    static int e_catapulthealth;

    /**
     * Counts hits that have not yet become damage. A single counter serves every attacker and
     * every target type, so hits left over from one call carry into the next, even against a
     * different enemy type.
     */
    static int u_attack;
    /**
     * Each constructor fills only the animations its kind uses, and the rest stay unset until a
     * setter is called.
     */
    GAnim walkanimobject, attackanimobject, deadanimobject, towerattackanimobject, rockanimobject, destroyAnim;
    /**
     * No constructor takes shadow animations as parameters, so these fields change only through
     * their own setters.
     */
    GAnim shadoWalkanim;
    GAnim shadowAttackanim;
    GAnim shadowDieanim;

    /**
     * Only the rock-throwing constructor sets this from an argument; otherwise it stays false
     * until setDestroy is called.
     */
    boolean destroy;

    /*
     * Constructor for adding enemy units
     */
    EnemyBody(int ENEMY_ID, int zx, int zy, int anim, GAnim walkanimobject, GAnim attackanimobject, GAnim deadanimobject, int animatepoint, int enemycount) {
        // Each value is first stored directly and then stored again through its setter with the
        // same value. The setter calls therefore change nothing now, but any logic later put into
        // a setter would also run during construction.
        this.x = zx;
        this.y = zy;
        this.id = ENEMY_ID;
        this.anim = anim;
        this.walkanimobject = walkanimobject;
        this.attackanimobject = attackanimobject;
        this.deadanimobject = deadanimobject;
        this.animatepoint = animatepoint;
        this.enemycount = enemycount;
        setX(x);
        setY(y);
        setId(id);
        setAnim(this.anim);
        setEnemycount(this.enemycount);
        setAnimatepoint(this.animatepoint);
        setWalkanimobject(this.walkanimobject);
        setAttackanimobject(this.attackanimobject);
        setDeadanimobject(this.deadanimobject);
        // These three calls pass each shadow field's own current value, which is still null in a
        // new object, so the shadow animations remain null after construction.
        setShadoWalkanim(shadoWalkanim);
        setShadowAttackanim(shadowAttackanim);
        setShadowDieanim(shadowDieanim);
    }

    /*
     * Constructor for adding Archer unit
     */
    EnemyBody(int ENEMY_ID, int panx, int zx, int zy, int aX, int aY, int anim, GAnim walkanimobject, GAnim attackanimobject, GAnim deadanimobject, int animatepoint, boolean isinshoot, int dumpx, int dumpy, int enemycount, boolean dumpOn) {
        // The parameter order differs from the other constructors: panx comes before the zx and zy
        // position. aX and aY fill archerX and archerY, not x and y, and dumpx, dumpy, isinshoot
        // and dumpOn fill the dump and flag fields.
        this.x = zx;
        this.y = zy;
        this.archerX = aX;
        this.archerY = aY;
        this.panx = panx;
        this.id = ENEMY_ID;
        this.anim = anim;
        this.walkanimobject = walkanimobject;
        this.attackanimobject = attackanimobject;
        this.deadanimobject = deadanimobject;
        this.animatepoint = animatepoint;
        this.isinshoot = isinshoot;
        this.dumpon = dumpOn;
        dumpX = dumpx;
        dumpY = dumpy;
        this.enemycount = enemycount;
        setX(x);
        setY(y);
        setId(id);
        // isshow already starts true, so this only restates the default for a newly built archer.
        setshowtrajectory(true);
        setAnim(this.anim);
        setArcherX(archerX);
        setArcherY(archerY);
        setDumpX(dumpX);
        setDumpY(dumpY);
        setPanx(this.panx);
        setEnemycount(this.enemycount);
        setAnimatepoint(this.animatepoint);
        setWalkanimobject(this.walkanimobject);
        setAttackanimobject(this.attackanimobject);
        setDeadanimobject(this.deadanimobject);
    }

    /*
     * Constructor for adding an enemy unit that throws rocks
     */
    EnemyBody(int ENEMY_ID, int zx, int zy, int anim, GAnim walkanimobject, GAnim attackanimobject, GAnim deadanimobject, GAnim rockanimobject, GAnim destroyAnim, int rockx, int rocky, int animatepoint, boolean destroy, int enemycount, boolean showrock) {
        // rockx and rocky go to rockX and rockY, and showrock goes to rockshow. destroy and
        // destroyAnim are stored only by this constructor, while the archer and tower fields stay
        // at their defaults.
        this.x = zx;
        this.y = zy;
        this.id = ENEMY_ID;
        this.rockX = rockx;
        this.rockY = rocky;
        this.rockshow = showrock;
        this.anim = anim;
        this.walkanimobject = walkanimobject;
        this.attackanimobject = attackanimobject;
        this.deadanimobject = deadanimobject;
        this.rockanimobject = rockanimobject;
        this.animatepoint = animatepoint;
        this.destroyAnim = destroyAnim;
        this.destroy = destroy;
        this.enemycount = enemycount;
        setX(x);
        setY(y);
        setId(id);
        setRockX(rockX);
        setRockY(rockY);
        setAnim(this.anim);
        setEnemycount(this.enemycount);
        setAnimatepoint(this.animatepoint);
        setWalkanimobject(this.walkanimobject);
        setAttackanimobject(this.attackanimobject);
        setDeadanimobject(this.deadanimobject);
        setRockanimobject(this.rockanimobject);
        setDestroyAnim(this.destroyAnim);
        setDestroy(this.destroy);
        setRockshow(rockshow);
    }

    /*
     * Constructor for adding enemy tower
     */
    EnemyBody(int ENEMY_ID, int zx, int zy, int anim, GAnim walkanimobject, GAnim attackanimobject, GAnim deadanimobject, GAnim towerattackanimobject, int animatepoint, int enemycount) {
        // Works like the first constructor but also stores towerattackanimobject. It skips the
        // shadow setters, and the shadow fields end up null in both cases.
        this.x = zx;
        this.y = zy;
        this.id = ENEMY_ID;
        this.anim = anim;
        this.walkanimobject = walkanimobject;
        this.attackanimobject = attackanimobject;
        this.deadanimobject = deadanimobject;
        this.towerattackanimobject = towerattackanimobject;
        this.animatepoint = animatepoint;
        this.enemycount = enemycount;
        setX(x);
        setY(y);
        setId(id);
        setAnim(this.anim);
        setEnemycount(this.enemycount);
        setAnimatepoint(this.animatepoint);
        setWalkanimobject(this.walkanimobject);
        setAttackanimobject(this.attackanimobject);
        setDeadanimobject(this.deadanimobject);
        settowerattackanimobject(this.towerattackanimobject);
    }

    /**
     * Leaves every field at its declared default: zero coordinates, id and counts, null
     * animations, isshow true, the other flags false and enemy_module_no 35. Everything else can
     * only be filled in through setters.
     */
    EnemyBody() {
    }

    public int getEnemycount() {
        return enemycount;
    }

    public void setEnemycount(int enemycount) {
        this.enemycount = enemycount;
    }

    public boolean isDumpon() {
        return dumpon;
    }

    public void setDumpon(boolean dumpon) {
        this.dumpon = dumpon;
    }

    /**
     * Every filling constructor stores animatepoint; the no-argument constructor leaves it at 0.
     */
    public int getAnimatepoint() {
        return animatepoint;
    }

    public boolean isDestroy() {
        return destroy;
    }

    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }

    public int getDumpX() {
        return dumpX;
    }

    public void setDumpX(int dumpX) {
        this.dumpX = dumpX;
    }

    public int getDumpY() {
        return dumpY;
    }

    public void setDumpY(int dumpY) {
        this.dumpY = dumpY;
    }

    /**
     * Separate from getshowtrajectory, which reads isshow rather than this flag.
     */
    public boolean isIsinshoot() {
        return isinshoot;
    }

    public void setIsinshoot(boolean isinshoot) {
        this.isinshoot = isinshoot;
    }

    public boolean isRockshow() {
        return rockshow;
    }

    public void setRockshow(boolean rockshow) {
        this.rockshow = rockshow;
    }

    public boolean getshowtrajectory() {
        return isshow;
    }

    /**
     * The argument is written to isshow, not to isinshoot, even though the parameter is named
     * isinshoot; setIsinshoot is the only way to change that flag.
     */
    public void setshowtrajectory(boolean isinshoot) {
        this.isshow = isinshoot;
    }

    public GAnim getDestroyAnim() {
        return destroyAnim;
    }

    public GAnim getShadoWalkanim() {
        return shadoWalkanim;
    }

    public GAnim gettowerattackanimobject() {
        return towerattackanimobject;
    }

    public void settowerattackanimobject(GAnim towerattackanimobject) {
        this.towerattackanimobject = towerattackanimobject;
    }

    public void setShadoWalkanim(GAnim shadoWalkanim) {
        this.shadoWalkanim = shadoWalkanim;
    }

    public GAnim getShadowAttackanim() {
        return shadowAttackanim;
    }

    public void setShadowAttackanim(GAnim shadowAttackanim) {
        this.shadowAttackanim = shadowAttackanim;
    }

    public GAnim getShadowDieanim() {
        return shadowDieanim;
    }

    public void setShadowDieanim(GAnim shadowDieanim) {
        this.shadowDieanim = shadowDieanim;
    }

    public void setDestroyAnim(GAnim destroyAnim) {
        this.destroyAnim = destroyAnim;
    }

    public void setAnimatepoint(int animatepoint) {
        this.animatepoint = animatepoint;
    }

    public int getEnemy_module_no() {
        return enemy_module_no;
    }

    public void setEnemy_module_no(int enemy_module_no) {
        this.enemy_module_no = enemy_module_no;
    }

    public GAnim getRockanimobject() {
        return rockanimobject;
    }

    public void setRockanimobject(GAnim rockanimobject) {
        this.rockanimobject = rockanimobject;
    }

    public GAnim getAttackanimobject() {
        return attackanimobject;
    }

    public void setAttackanimobject(GAnim attackanimobject) {
        this.attackanimobject = attackanimobject;
    }

    public int getRockX() {
        return rockX;
    }

    public void setRockX(int rockX) {
        this.rockX = rockX;
    }

    public int getRockY() {
        return rockY;
    }

    public void setRockY(int rockY) {
        this.rockY = rockY;
    }

    public GAnim getDeadanimobject() {
        return deadanimobject;
    }

    public void setDeadanimobject(GAnim deadanimobject) {
        this.deadanimobject = deadanimobject;
    }

    public GAnim getWalkanimobject() {
        return walkanimobject;
    }

    public void setWalkanimobject(GAnim walkanimobject) {
        this.walkanimobject = walkanimobject;
    }

    public void setAnim(int anim) {
        this.anim = anim;
    }

    public int getAnim() {
        return anim;
    }

    public int getArcherX() {
        return archerX;
    }

    public void setArcherX(int archerX) {
        this.archerX = archerX;
    }

    public int getArcherY() {
        return archerY;
    }

    public void setArcherY(int archerY) {
        this.archerY = archerY;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Adds damage to the static total of the enemy type picked by type: 1 sword, 2 archer, 3
     * catapult, 4 knight, per the case comments. attackingunit 5, 6, 7 and 8 select rows 0, 1, 2
     * and 3 of Constant.USER_PROPERTY, and column 2 of that row gives both the threshold and the
     * amount added. A type outside 1 to 4 does nothing. Any other attackingunit only raises
     * u_attack by one.
     */
    public static void enemyHealth(int type, int attackingunit) {
        switch (type) {
            case 1:
                // user units attacking enemy sword
                u_attack = u_attack + 1;
                // Units 5 and 8 add one hit per call and apply damage only once the shared counter
                // reaches the row's value. Example with USER_PROPERTY[0][2] = 3 and u_attack at 0:
                // the first two calls leave e_swordhealth unchanged with the counter at 1 and then
                // 2. The third call adds 3 and resets the counter to 0, which averages one point
                // per call.
                if (attackingunit == 5) {
                    if (u_attack >= Constant.USER_PROPERTY[0][2]) {
                        e_swordhealth += Constant.USER_PROPERTY[0][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 8) {
                    if (u_attack >= Constant.USER_PROPERTY[3][2]) {
                        e_swordhealth += Constant.USER_PROPERTY[3][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 6) {
                    // Units 6 and 7 add the row's whole value on top of the single hit. If the
                    // counter was not negative beforehand, the threshold is always reached and the
                    // full value is applied on every call. Example with USER_PROPERTY[1][2] = 4
                    // and u_attack at 0: the counter becomes 5, 5 >= 4, so 4 is added to
                    // e_swordhealth and the counter returns to 0.
                    u_attack = u_attack + Constant.USER_PROPERTY[1][2];
                    if (u_attack >= Constant.USER_PROPERTY[1][2]) {
                        e_swordhealth += Constant.USER_PROPERTY[1][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 7) {
                    u_attack = u_attack + Constant.USER_PROPERTY[2][2];
                    if (u_attack >= Constant.USER_PROPERTY[2][2]) {
                        e_swordhealth += Constant.USER_PROPERTY[2][2];
                        u_attack = 0;
                    }
                }


                break;
            // Same steps as the sword case, but the damage goes to e_archerhealth.
            case 2:
                // user units attacking enemy archer
                u_attack = u_attack + 1;
                if (attackingunit == 5) {
                    if (u_attack >= Constant.USER_PROPERTY[0][2]) {
                        e_archerhealth += Constant.USER_PROPERTY[0][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 8) {
                    if (u_attack >= Constant.USER_PROPERTY[3][2]) {
                        e_archerhealth += Constant.USER_PROPERTY[3][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 6) {
                    u_attack = u_attack + Constant.USER_PROPERTY[1][2];
                    if (u_attack >= Constant.USER_PROPERTY[1][2]) {
                        e_archerhealth += Constant.USER_PROPERTY[1][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 7) {
                    u_attack = u_attack + Constant.USER_PROPERTY[2][2];
                    if (u_attack >= Constant.USER_PROPERTY[2][2]) {
                        e_archerhealth += Constant.USER_PROPERTY[2][2];
                        u_attack = 0;
                    }
                }
                break;
            // Same steps again, with the damage going to e_catapulthealth.
            case 3:
                // user units attacking enemy catapult
                u_attack = u_attack + 1;
                if (attackingunit == 5) {
                    if (u_attack >= Constant.USER_PROPERTY[0][2]) {
                        e_catapulthealth += Constant.USER_PROPERTY[0][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 8) {
                    if (u_attack >= Constant.USER_PROPERTY[3][2]) {
                        e_catapulthealth += Constant.USER_PROPERTY[3][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 6) {
                    u_attack = u_attack + Constant.USER_PROPERTY[1][2];
                    if (u_attack >= Constant.USER_PROPERTY[1][2]) {
                        e_catapulthealth += Constant.USER_PROPERTY[1][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 7) {
                    u_attack = u_attack + Constant.USER_PROPERTY[2][2];
                    if (u_attack >= Constant.USER_PROPERTY[2][2]) {
                        e_catapulthealth += Constant.USER_PROPERTY[2][2];
                        u_attack = 0;
                    }
                }
                if (e_catapulthealth > Constant.ENEMY_PROPERTY[2][1]) {

                }
                break;
            // Unlike the other cases, unit 5 here adds USER_PROPERTY[0][2] to the counter instead
            // of one. If the counter was not negative beforehand, its check passes at once and
            // each call applies the full value. Units 6, 7 and 8 still add one first and then
            // behave as in the other cases.
            case 4:
                // user units attacking enemy knight
                if (attackingunit == 5) {
                    u_attack = u_attack + Constant.USER_PROPERTY[0][2];
                } else {
                    u_attack = u_attack + 1;
                }
                if (attackingunit == 5) {
                    if (u_attack >= Constant.USER_PROPERTY[0][2]) {
                        e_knighthealth += Constant.USER_PROPERTY[0][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 8) {
                    if (u_attack >= Constant.USER_PROPERTY[3][2]) {
                        e_knighthealth += Constant.USER_PROPERTY[3][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 6) {
                    u_attack = u_attack + Constant.USER_PROPERTY[1][2];
                    if (u_attack >= Constant.USER_PROPERTY[1][2]) {
                        e_knighthealth += Constant.USER_PROPERTY[1][2];
                        u_attack = 0;
                    }
                } else if (attackingunit == 7) {
                    u_attack = u_attack + Constant.USER_PROPERTY[2][2];
                    if (u_attack >= Constant.USER_PROPERTY[2][2]) {
                        e_knighthealth += Constant.USER_PROPERTY[2][2];
                        u_attack = 0;
                    }
                }
                break;
        }
    }
    /**
     * Only the archer constructor or setPanx sets panx; for every other kind it stays 0.
     */
    public int getPanx() {
        return panx;
    }

    public void setPanx(int panx) {
        this.panx = panx;
    }
}
