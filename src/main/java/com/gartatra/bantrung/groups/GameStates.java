/*
 * Phase labels for a round: init, ready, shooting, cluster removal, game over and pause.
 */
package com.gartatra.bantrung.groups;

public enum GameStates {
	init,
	ready,
	shootbubble,
	removecluster,
	gameover,
	pause,
}
