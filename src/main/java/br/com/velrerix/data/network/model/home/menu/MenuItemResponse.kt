package br.com.velrerix.data.network.model.home.menu

class MenuItemResponse
