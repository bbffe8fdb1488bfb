/*
 * Defines three constants, NORMAL, SPECIAL and POWER, with no behaviour.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model;

public enum Type { NORMAL, SPECIAL, POWER }
