package br.com.velrerix.data.network.model.subgroup

class SubgroupResponse
