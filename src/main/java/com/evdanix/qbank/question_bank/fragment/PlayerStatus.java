package com.evdanix.qbank.question_bank.fragment;

/**
 * The state of an analysis video's player.
 */
enum PlayerStatus {
    PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
}
