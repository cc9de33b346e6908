package br.com.velrerix.data.network.model.home

class HomeResponse
