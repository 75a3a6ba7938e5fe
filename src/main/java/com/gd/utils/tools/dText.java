package com.gd.utils.tools;

/**
 * The intro lines, a row per world. AnimalScreen reads line 0 in every world and line 1 (the
 * second speaker) in worlds 2, 3 and 4.
 */
public class dText {
	public static final String[][] storyDialog = {
			{ "We got the loot! Now run, before they wall up the road!" },
			{ "Brakes! They are laying blocks across the road!" },
			{ "Quiet. The guards are walling up the town.",
					"Then we slip out before the last block drops!" },
			{ "Ouch! I fell right into one of their traps!",
					"Hold on, I will find a way around the blocks!" },
			{ "The last city. One more job and we are free.",
					"Careful, every corner may hide a trap!" } };
}
