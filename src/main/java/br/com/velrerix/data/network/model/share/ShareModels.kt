package br.com.velrerix.data.network.model.share

class ShareContentRequest

class ShareContentResponse
