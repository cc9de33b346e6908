package br.com.velrerix.data.network.model.wellelix

class PlanResponse

class WelleLixResponse

class WelleLixSearchResponse
