package br.com.velrerix.data.network.model.nomenclature

class NomenclatureResponse
