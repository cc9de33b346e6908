package br.com.velrerix.models

class WelleLix
