package br.com.velrerix.presentation.profile.flow

/** What a profile flow's host learns from it. */
interface FlowCallback
