package com.elmerio;

// A two-dimensional vector for Particle

public class PVector
{
	float x;
	float y;

	public PVector( float x, float y )
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Adds v into this vector in place; v itself is left unchanged.
	 */
	public void add( PVector v )
	{
		x += v.x;
		y += v.y;
	}
}
