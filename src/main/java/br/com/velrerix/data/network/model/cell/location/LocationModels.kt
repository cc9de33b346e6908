package br.com.velrerix.data.network.model.cell.location

class AddressResponse

class CountryResponse

class StateResponse
