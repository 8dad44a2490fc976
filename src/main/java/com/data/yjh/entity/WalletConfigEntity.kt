package com.data.yjh.entity

/**
 * description: 钱包配置
 */
class WalletConfigEntity {

  /**
   * Holds a rate, not an amount. It stays 0.0 until assigned.
   */
  var withdrawRatio = 0.00 // 提现税率

}
