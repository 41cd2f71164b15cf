package com.mm.chat.event;

/**
 * 有新的未接来电
 */
public class MissCallEvent {
}
