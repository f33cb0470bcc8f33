/*
 * Holds the state of one unit: its position, id, animation index, frame counter, and the animation
 * objects for walking, attacking, dying and, for some variants, rocks, destruction or tower
 * attacks. Each variant has its own constructor: plain units, units with archer and dump
 * positions, rock users, tower attackers, and bare adjust-index holders. Every constructor assigns
 * each field directly and then again through its setter. The static userHealth method keeps
 * class-wide counters shared by all instances. It counts hits from an attacking unit type, and
 * when a threshold from Constant.ENEMY_PROPERTY is reached it adds that threshold to the counter
 * of the unit type being hit.
 */
package com.elmerio;

import gtantra.GAnim;

public class UserBody {

 
    /**
     * Any position a constructor does not take (archer, rock, dump or pan) stays 0.
     */
    int x, y, id, anim, archerX, archerY, rockX, rockY;
    /**
     * Starts at 35 in every instance; no constructor changes it, only setUser_modulenumber does.
     */
    int user_modulenumber = 35;
    int animatepoint;
    int dumpX, dumpY,panx;
    int adjustindex;
    int usercount;
    /**
     * destroy comes from the rock constructor and isinshoot from the archer constructor. isshow
     * starts true and is read through getshowtrajectory.
     */
    boolean destroy = false;
    boolean isinshoot = false;
    boolean isshow = true;
    boolean dumpon=false;

    /**
     * Class-wide totals shared by every UserBody. Only userHealth raises them, and nothing here
     * resets them.
     */
    static int u_swordhealth;
    static int u_archerhealth;
    static int u_knighthealth;
    static int u_catapulthealth;
    /**
     * A single hit counter shared by all target types and all attackers. Hits left over from one
     * call count toward the threshold of the next call, whatever that call's type or attacker.
     */
    static int e_attack;

    /**
     * No constructor takes the shadow animations. The constructors pass these fields' own values
     * to their setters, so they stay null until a caller sets them.
     */
    GAnim walkanimobject, attackanimobject, deadanimobject, rockanimobject, towerattackanimobject, destroyAnim, shadoWalkanim, shadowAttackanim, shadowDieanim;

    UserBody(int USER_ID, int ux, int uy, int anim, GAnim walkanimobject, GAnim attackanimobject, GAnim deadanimobject,int animatepoint,int usercount) {
        // The direct assignment and the setter call store the same values; a setter that did more
        // would also run during construction.
        x = ux;
        y = uy;
        id = USER_ID;
        this.anim=anim;
        this.usercount=usercount;
        this.animatepoint=animatepoint;
        this.walkanimobject = walkanimobject;
        this.attackanimobject = attackanimobject;
        this.deadanimobject = deadanimobject;
        setX(x);
        setY(y);
        setId(id);
        setUsercount(usercount);
        setAnim(anim);
        setAnimatepoint(animatepoint);
        setwalkAnimobject(this.walkanimobject);
        setattackAnimobject(this.attackanimobject);
        setdeadAnimobject(this.deadanimobject);
        setShadoWalkanim(shadoWalkanim);
        setShadowAttackanim(shadowAttackanim);
        setShadowDieanim(shadowDieanim);

    }
///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Constructor with archer position and dump location
    UserBody(int USER_ID,int pan, int ux, int uy, int aX, int aY, int anim, GAnim walkanimobject, GAnim attackanimobject, GAnim deadanimobject,int animatepoint, boolean isinshoot,  int dumpx,int dumpy,int usercount,boolean dumpOn) {
        // Archer variant: besides the plain fields, it stores the pan offset, the archer and dump
        // positions, isinshoot and dumpon, and sets isshow to true. The rock, destroy and tower
        // fields keep their defaults.
        x = ux;
        y = uy;
        this.usercount=usercount;
        archerX = aX;
        archerY = aY;
        panx=pan;
        id = USER_ID;
        this.anim=anim;
        this.animatepoint=animatepoint;
        this.walkanimobject = walkanimobject;
        this.attackanimobject = attackanimobject;
        this.deadanimobject = deadanimobject;
        this.isinshoot=isinshoot;
        dumpX=dumpx;
        dumpY=dumpy;
        dumpon=dumpOn;
        setX(x);
        setY(y);
        setPanx(panx);
        setId(id);
        setshowtrajectory(true);
        setAnim(anim);
        setArcherX(archerX);
        setArcherY(archerY);
        setDumpX(dumpX);
        setDumpY(dumpY);
        setUsercount(usercount);
        setAnimatepoint(animatepoint);
        
        setwalkAnimobject(this.walkanimobject);
        setattackAnimobject(this.attackanimobject);
        setdeadAnimobject(this.deadanimobject);
        setShadoWalkanim(shadoWalkanim);
        setShadowAttackanim(shadowAttackanim);
        setShadowDieanim(shadowDieanim);
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Constructor for rock
    UserBody(int USER_ID, int ux, int uy, int anim, GAnim walkanimobject, GAnim attackanimobject, GAnim deadanimobject,GAnim rockanimobject, GAnim destroyAnim, int rockx, int rocky,int animatepoint, boolean destroy,int usercount) {
        // Rock variant: stores the rock position, the rock and destroy animations and the starting
        // destroy flag. The archer, dump and tower fields stay at their defaults.
        x = ux;
        y = uy;
        rockX = rockx;
        rockY = rocky;
        id = USER_ID;
        this.usercount=usercount;
        this.anim=anim;
        this.animatepoint=animatepoint;
        this.walkanimobject = walkanimobject;
        this.attackanimobject = attackanimobject;
        this.deadanimobject = deadanimobject;
        this.rockanimobject = rockanimobject;
        this.destroyAnim = destroyAnim;
        this.destroy = destroy;
        setX(x);
        setY(y);
        setId(id);
        setRockX(rockX);
        setRockY(rockY);
        setAnim(anim);
        setUsercount(usercount);
        setAnimatepoint(animatepoint);        
        setwalkAnimobject(this.walkanimobject);
        setattackAnimobject(this.attackanimobject);
        setdeadAnimobject(this.deadanimobject);
        setrockAnimobject(this.rockanimobject);
        setDestroyAnim(this.destroyAnim);
        setDestroy(this.destroy);
        // Only the walking-shadow setter runs here, again with the field's own value.
        setShadoWalkanim(shadoWalkanim);

    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    UserBody(int USER_ID, int ux, int uy, int anim, GAnim walkanimobject, GAnim attackanimobject, GAnim deadanimobject,GAnim towerattackanimobject ,int animatepoint,int usercount) {
        // Tower variant: the plain constructor's fields plus the tower-attack animation, without
        // the shadow setter calls.
        x = ux;
        y = uy;
        id = USER_ID;
        this.usercount=usercount;
        this.anim=anim;
        this.animatepoint=animatepoint;
        this.walkanimobject = walkanimobject;
        this.attackanimobject = attackanimobject;
        this.deadanimobject = deadanimobject;
        this.towerattackanimobject=towerattackanimobject;
        setX(x);
        setY(y);
        setId(id);
        setAnim(anim);
        setUsercount(usercount);
        setAnimatepoint(animatepoint);        
        setwalkAnimobject(this.walkanimobject);
        setattackAnimobject(this.attackanimobject);
        setdeadAnimobject(this.deadanimobject);
        settowerattackanimobject(this.towerattackanimobject);   

    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////


    UserBody(int i) {
        // Only adjustindex is set. Positions and counts stay 0, animations stay null, and
        // user_modulenumber stays 35.
        adjustindex = i;

        setAdjustindex(adjustindex);
    }
    
    public int getUsercount() {
        return usercount;
    }

    public void setUsercount(int usercount) {
        this.usercount = usercount;
    }
    
    public boolean isDumpon() {
        return dumpon;
    }

    public void setDumpon(boolean dumpon) {
        this.dumpon = dumpon;
    }    

    public int getAdjustindex() {
        return adjustindex;
    }

    public void setAdjustindex(int adjustindex) {
        this.adjustindex = adjustindex;
    }

    public boolean isIsinshoot() {
        return isinshoot;
    }

    public void setIsinshoot(boolean isinshoot) {
        this.isinshoot = isinshoot;
    }

    /**
     * Despite its name, this reads isshow, which is independent of isinshoot.
     */
    public boolean getshowtrajectory() {
        return isshow;
    }

    /**
     * The parameter is named isinshoot, but the method writes only isshow.
     */
    public void setshowtrajectory(boolean isinshoot) {
        this.isshow = isinshoot;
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
    
    public int getPanx() {
        return panx;
    }

    public void setPanx(int panx) {
        this.panx = panx;
    }   

    public boolean isDestroy() {
        return destroy;
    }

    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }

    public GAnim getDestroyAnim() {
        return destroyAnim;
    }

    public void setDestroyAnim(GAnim destroyAnim) {
        this.destroyAnim = destroyAnim;
    }
    
    public GAnim gettowerattackanimobject() {
        return towerattackanimobject;
    }  

    public void settowerattackanimobject(GAnim towerattackanimobject) {
        this.towerattackanimobject = towerattackanimobject;
    }      
    
    public GAnim getShadoWalkanim() {
        return shadoWalkanim;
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

    
    public int getRockX() {
        return rockX;
    }

    public void setRockX(int rockX) {
        this.rockX = rockX;
    }

    public int getAnimatepoint() {
        return animatepoint;
    }

    public void setAnimatepoint(int animatepoint) {
        this.animatepoint = animatepoint;
    }
    
    

    public int getRockY() {
        return rockY;
    }

    public void setRockY(int rockY) {
        this.rockY = rockY;
    }

    public int getUser_modulenumber() {
        return user_modulenumber;
    }

    public void setUser_modulenumber(int user_modulenumber) {
        this.user_modulenumber = user_modulenumber;
    }

    public GAnim getwalkAnimobject() {
        return walkanimobject;
    }

    public void setwalkAnimobject(GAnim animobject) {
        this.walkanimobject = animobject;
    }

    public GAnim getattackAnimobject() {
        return attackanimobject;
    }

    public void setattackAnimobject(GAnim animobject) {
        this.attackanimobject = animobject;
    }

    public void setrockAnimobject(GAnim rockanimobject) {
        this.rockanimobject = rockanimobject;
    }

    public GAnim getrockAnimobject() {
        return rockanimobject;
    }

    public GAnim getdeadAnimobject() {
        return deadanimobject;
    }

    public void setdeadAnimobject(GAnim animobject) {
        this.deadanimobject = animobject;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getX() {
        return x;
    }

    public void setAnim(int anim) {

        this.anim = anim;
    }

    public int getAnim() {

        return anim;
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
     * Counts hits from attacker attackingunit on target type, using column 2 of
     * Constant.ENEMY_PROPERTY row attackingunit-1 as the threshold T. When the count reaches T, T
     * is added to the matching static counter and the count resets to 0. All four cases follow the
     * same pattern.
     */
    public static void userHealth(int type, int attackingunit) {
        // type selects the counter: 5 is sword, 6 archer, 7 catapult, 8 knight. Any other type
        // changes nothing, not even e_attack.
        switch (type) {
            case 5:

                // One hit is added before the attacker is checked. An attacker outside 1 to 4
                // still adds this hit but changes no health.
                e_attack++;
                // Attackers 1 and 4 count one hit per call. With T=3, the first two calls only
                // raise e_attack to 1 and 2; the third reaches 3, adds 3 to the sword counter and
                // resets the count.
                if (attackingunit == 1) {
                    if (e_attack >= Constant.ENEMY_PROPERTY[0][2])//user destroyed
                    {
                        u_swordhealth += Constant.ENEMY_PROPERTY[0][2];

                        e_attack = 0;
                    }
                } else if (attackingunit == 4) {

                    if (e_attack >= Constant.ENEMY_PROPERTY[3][2])//user destroyed
                    {
                        u_swordhealth += Constant.ENEMY_PROPERTY[3][2];

                        e_attack = 0;
                    }
                } else if (attackingunit == 2) {
                    // Attacker 2 adds T on top of the single hit, so e_attack becomes at least T+1
                    // and the check passes on every call. With T=5: e_attack goes 0→1→6, the
                    // counter gains 5, and the count returns to 0.
                    e_attack = e_attack + Constant.ENEMY_PROPERTY[1][2];
                   
                    if (e_attack >= Constant.ENEMY_PROPERTY[1][2])//user destroyed
                    {
                        u_swordhealth += Constant.ENEMY_PROPERTY[1][2];
                       
                        e_attack = 0;
                    }

                } else if (attackingunit == 3) {

                    // Attacker 3 follows attacker 2's rule, with row 2 as its threshold.
                    e_attack = e_attack + Constant.ENEMY_PROPERTY[2][2];
                    
                    if (e_attack >= Constant.ENEMY_PROPERTY[2][2])//user destroyed
                    {
                        u_swordhealth += Constant.ENEMY_PROPERTY[2][2];
                       
                        e_attack = 0;
                    } 
                }     


                break;
            // Same rules as case 5, applied to the archer counter.
            case 6:
                e_attack++;
                if (attackingunit == 1) {
                    if (e_attack >= Constant.ENEMY_PROPERTY[0][2]) {
                        u_archerhealth += Constant.ENEMY_PROPERTY[0][2];
                        e_attack = 0;
                    }
                } else if (attackingunit == 4) {

                    if (e_attack >= Constant.ENEMY_PROPERTY[3][2]) {
                        u_archerhealth += Constant.ENEMY_PROPERTY[3][2];
                        e_attack = 0;
                    }

                } else if (attackingunit == 2) {
                    e_attack = e_attack + Constant.ENEMY_PROPERTY[1][2];
                    if (e_attack >= Constant.ENEMY_PROPERTY[1][2]) {
                        u_archerhealth += Constant.ENEMY_PROPERTY[1][2];
                        e_attack = 0;
                    }
                } else if (attackingunit == 3) {
                    e_attack = e_attack + Constant.ENEMY_PROPERTY[2][2];
                    if (e_attack >= Constant.ENEMY_PROPERTY[2][2]) {
                        u_archerhealth += Constant.ENEMY_PROPERTY[2][2];
                        e_attack = 0;
                    }
                }

                break;
            // Same rules again, applied to the catapult counter.
            case 7:
                e_attack++;
                if (attackingunit == 1) {                 
                    if (e_attack >= Constant.ENEMY_PROPERTY[0][2]) {
                        u_catapulthealth += Constant.ENEMY_PROPERTY[0][2];
                        e_attack = 0;
                    }
                } else if (attackingunit == 4) {
                    if (e_attack >= Constant.ENEMY_PROPERTY[3][2]) {
                        u_catapulthealth += Constant.ENEMY_PROPERTY[3][2];
                        e_attack = 0;
                    }
                } else if (attackingunit == 2) {
                    e_attack = e_attack + Constant.ENEMY_PROPERTY[1][2];
                    if (e_attack >= Constant.ENEMY_PROPERTY[1][2]) {
                        u_catapulthealth += Constant.ENEMY_PROPERTY[1][2];
                        e_attack = 0;
                    }
                } else if (attackingunit == 3) {
                    e_attack = e_attack + Constant.ENEMY_PROPERTY[2][2];
                    if (e_attack >= Constant.ENEMY_PROPERTY[2][2]) {
                        u_catapulthealth += Constant.ENEMY_PROPERTY[2][2];
                        e_attack = 0;
                    }

                }

                break;
            case 8: 
                                      
                // Unlike the other cases, attacker 1 adds its full threshold instead of a single
                // hit, so its check below passes on each call while e_attack was not negative.
                // Every other attacker adds one hit.
                if (attackingunit == 1) {  
                    e_attack=e_attack+Constant.ENEMY_PROPERTY[0][2];
                }
                else{
                 e_attack++;    
                }
                if (attackingunit == 1) {                                      
                    if (e_attack >= Constant.ENEMY_PROPERTY[0][2]) {
                            u_knighthealth += Constant.ENEMY_PROPERTY[0][2];
                            e_attack = 0;
                        }
                } else if (attackingunit == 4) {
                    if (e_attack >= Constant.ENEMY_PROPERTY[3][2]) {
                        u_knighthealth += Constant.ENEMY_PROPERTY[3][2];
                        e_attack = 0;
                    }
                } else if (attackingunit == 2) {
                    // Attackers 2 and 3 receive the single hit from the else branch and then their
                    // threshold, so each call adds T to the knight counter.
                    e_attack = e_attack + Constant.ENEMY_PROPERTY[1][2];
                    if (e_attack >= Constant.ENEMY_PROPERTY[1][2]) {
                        u_knighthealth += Constant.ENEMY_PROPERTY[1][2];
                        e_attack = 0;
                    }
                } else if (attackingunit == 3) {
                    e_attack = e_attack + Constant.ENEMY_PROPERTY[2][2];
                    if (e_attack >= Constant.ENEMY_PROPERTY[2][2]) {
                        u_knighthealth += Constant.ENEMY_PROPERTY[2][2];
                        e_attack = 0;
                    }

                }
                break;    
                
                
        }


    }
}
