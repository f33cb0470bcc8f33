package com.elmerio;

/**
 * 
 * Interface for implementing Collisions in game
 */
public interface CollisionListener {
    /**
     * Codes passed to setCollisionListener; interface fields are implicitly public static final.
     */
    public final static int COLLISSION_ENEMY = 0;
    public final static int COLLISSION_MIDDLE = 1;
    public void setCollisionListener(int e);
}
