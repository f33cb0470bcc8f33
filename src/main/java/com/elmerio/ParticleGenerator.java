package com.elmerio;

// Settings of the blood particles drawn by Particle

public class ParticleGenerator
{
	/**
	 * Static and not final, so any code in the package can change these for every reader.
	 */
	static int totalParticleStep = 10;
	static int BLOOD_IMAGES = 3;
}
