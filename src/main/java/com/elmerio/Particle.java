/*
 * Moves one particle under constant acceleration and tracks which blood image it shows. The
 * constructor starts it at one pointer position with a velocity of half the move from the previous
 * one; each exist call advances it one step and returns false once the step passes
 * ParticleGenerator.totalParticleStep.
 */
package com.elmerio;

// A simple Particle class

public class Particle
{

	PVector location;
	PVector velocity;
	/**
	 * Added to the velocity each step, so the y speed grows by 0.4 per call.
	 */
	PVector acceleration = new PVector( 0, 0.4f );
	float mass;
	int pID;
	int bloodID = 0;

	public Particle( float _mouseX, float _mouseY, float _pmouseX, float _pmouseY, int _pID, int _bloodID )
	{
		pID = _pID;
		bloodID = _bloodID;

		location = new PVector( _mouseX, _mouseY );
		velocity = new PVector( ( _mouseX - _pmouseX ) / 2, ( _mouseY - _pmouseY ) / 2 );
		mass = 5;
	}

	public boolean exist( int step )
	{
		if( step > ParticleGenerator.totalParticleStep )
		{
			return false;
		}

		// bloodID falls by at most one per call while above a limit rising from 0 to
		// BLOOD_IMAGES*3 over the run; with BLOOD_IMAGES*3 = 9 and 18 steps, step 4 gives 36/18 =
		// 2, so a bloodID of 5 becomes 4.
		if( bloodID > ( ( ParticleGenerator.BLOOD_IMAGES * 3 ) * step ) / ( ParticleGenerator.totalParticleStep ) )
		{
			bloodID--;
		}

		// Velocity updates before location, so this step's acceleration already moves the
		// particle.
		velocity.add( acceleration );
		location.add( velocity );

		return true;
	}

	float abs( float n )
	{
		if( n < 0 )
		{
			return n * -1;
		}

		return n;
	}
}
