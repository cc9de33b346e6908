package br.com.velrerix.models.smallgroup

class SmallGroupFileRequest

class SmallGroupFileResponse

class SmallGroupMembership
