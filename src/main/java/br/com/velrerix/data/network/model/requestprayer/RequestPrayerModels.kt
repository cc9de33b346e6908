package br.com.velrerix.data.network.model.requestprayer

class RequestPrayerRequest

class RequestPrayerResponse
